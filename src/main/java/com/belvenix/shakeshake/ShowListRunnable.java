/*
 * Refresh step: shows the loading layout and starts a HomeDataTask2 that rebuilds the listener's
 * activity screen.
 */
package com.belvenix.shakeshake;

import android.view.View;

	class ShowListRunnable
		implements Runnable
	{

		final YueCeRefreshListener listener;

		public final void run()
		{
			listener.activity.loadingLayout.setVisibility(View.VISIBLE);
			(new HomeDataTask2(listener.activity)).execute();
		}

		ShowListRunnable(YueCeRefreshListener refreshlistener1)
		{
			listener = refreshlistener1;
		}
	}
