/*
 * On a swipe, unless a load is already running, marks the fragment as loading, hides the list, and
 * runs ServiceRefreshRunnable 300 ms later through a Handler on the current thread.
 */
package com.belvenix.myfragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

class ServiceRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final ServiceFragment fragment;
	ServiceRefreshListener(ServiceFragment f) {
		fragment = f;
	}
	@Override
	public void onRefresh() {
		if(!fragment.loading) {
			fragment.loading = true;
			fragment.scrollView.setVisibility(View.GONE);
			Handler handler = new Handler();
			handler.postDelayed(new ServiceRefreshRunnable(this), 300);
		}
	}
}
