package com.belvenix.shakeshake;

	class ShowListRunnable
		implements Runnable
	{

		final RefreshListener listener;

		public final void run()
		{
			listener.activity.loadingLayout.setVisibility(0);
			(new HomeDataTask2(listener.activity)).execute();
		}

		ShowListRunnable(RefreshListener refreshlistener1)
		{
			listener = refreshlistener1;
		}
	}
