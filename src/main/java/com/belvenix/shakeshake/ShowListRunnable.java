package com.belvenix.shakeshake;

	class ShowListRunnable
		implements Runnable
	{

		final YueCeRefreshListener listener;

		public final void run()
		{
			listener.activity.loadingLayout.setVisibility(0);
			(new HomeDataTask2(listener.activity)).execute();
		}

		ShowListRunnable(YueCeRefreshListener refreshlistener1)
		{
			listener = refreshlistener1;
		}
	}
