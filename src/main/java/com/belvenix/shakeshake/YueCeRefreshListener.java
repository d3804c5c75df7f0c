/*
 * Handles pull-to-refresh on YueCeYKXActivity. The first pull sets its refreshing flag, hides its
 * scroll view and runs ShowListRunnable 500 ms later. Pulls while the flag is set are ignored.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

	class YueCeRefreshListener
	    implements SwipeRefreshLayout.OnRefreshListener
	{

		final YueCeYKXActivity activity;

		public final void onRefresh()
		{
			if (!activity.refreshing)
			{
				activity.refreshing = true;
				activity.scrollView.setVisibility(View.GONE);
				(new Handler()).postDelayed(new ShowListRunnable( this ), 500L);
			}
		}

		YueCeRefreshListener(YueCeYKXActivity unnamed_var)
		{
			activity = unnamed_var;
		}
	}
