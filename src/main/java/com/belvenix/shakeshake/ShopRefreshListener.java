/*
 * Pull-to-refresh for ShopActivity_V1. When no load is running, it sets loading and runs
 * ShopRefreshRunnable after 300 ms; ShopV1ListTask clears loading.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class ShopRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final ShopActivity_V1 activity;

	ShopRefreshListener(ShopActivity_V1 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (!activity.loading) {
			activity.loading = true;

			Handler handler = new Handler();
			handler.postDelayed(new ShopRefreshRunnable(this), 300);
		}
	}
}
