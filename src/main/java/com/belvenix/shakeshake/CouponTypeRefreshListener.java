/*
 * Handles pull-to-refresh on a CouponTypeListActivity by posting a delayed
 * CouponTypeRefreshRunnable, which starts CouponTypeInitTask.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class CouponTypeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	
	final CouponTypeListActivity activity;

	CouponTypeRefreshListener(CouponTypeListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (!activity.loading) {
			activity.loading = true; // ignore pulls while loading
			// The Handler binds to the current thread's looper, which is the UI thread for this
			// callback.
			Handler h = new Handler();
			h.postDelayed(new CouponTypeRefreshRunnable(this), 300); // reload after a short delay
		}
	}
	
}
