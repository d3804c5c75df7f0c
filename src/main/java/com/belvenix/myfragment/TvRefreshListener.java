/*
 * Pull-to-refresh handler. On a pull it sets the fragment's refreshing flag, hides the scroll
 * view, and posts a DelayedRefreshTask to run 500 ms later, which shows the loading layout and
 * reloads.
 */
package com.belvenix.myfragment;

import android.os.Handler;
import android.view.View;

class TvRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
	final TvFragment fragment;

	TvRefreshListener(TvFragment frag) {
		fragment = frag;
	}

	@Override
	public void onRefresh() {
		// Pulls that arrive while refreshing is already true are ignored.
		if (!fragment.refreshing) {
			fragment.refreshing = true;
			fragment.scrollView.setVisibility(View.GONE);
			// new Handler() binds to the calling thread's looper, so the delayed task runs on the
			// thread that delivered onRefresh.
			new Handler().postDelayed(new DelayedRefreshTask(this), 500);
		}
	}
}
