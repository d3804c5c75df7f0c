package com.belvenix.shakeshake;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class AdvertisementRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final AdvertisementShakeActivity activity;

	AdvertisementRefreshListener(AdvertisementShakeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// isLoading is set before the 300 ms delay, so repeated pulls in that gap start nothing.
		if (!activity.isLoading) {
			activity.isLoading = true;

			Handler handler = new Handler();
			handler.postDelayed(new StartLoadRunnable(this), 300);
		}
	}
}
