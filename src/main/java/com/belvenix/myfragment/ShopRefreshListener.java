/*
 * Handles pull-to-refresh. If no load is running, it sets the loading flag at once so repeated
 * pulls are ignored, then starts the refresh task 300 ms later.
 */
package com.belvenix.myfragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class ShopRefreshListener implements
SwipeRefreshLayout.OnRefreshListener {

	final ShopListFragment fragment;
	
	ShopRefreshListener(ShopListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		if (!fragment.loading) {
			fragment.loading = true;
			Handler handler = new Handler();
			handler.postDelayed(new RefreshDelayRunnable(this), 300);
		}
			
	}
	
}
