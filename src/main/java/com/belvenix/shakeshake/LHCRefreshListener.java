/*
 * Handles a pull-to-refresh on XingFuLHCActivity. The refreshing flag blocks repeat pulls, the
 * content is hidden, and RefreshDelayRunnable runs 500 ms later through a Handler on the calling
 * thread.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.view.View;

class LHCRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {

	final XingFuLHCActivity activity;

	LHCRefreshListener(XingFuLHCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (!activity.refreshing) {
			activity.refreshing = true;
			activity.scrollView.setVisibility(View.GONE);
			new Handler().postDelayed(new RefreshDelayRunnable(this), 500l);
		}
	}
}
