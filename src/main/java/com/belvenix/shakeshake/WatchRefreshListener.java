/*
 * Starts a home-screen reload when the user swipes to refresh. It hides the scroll view and, 500
 * ms later, runs a WatchRefreshRunnable.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.view.View;

class WatchRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
	
	final WatchJSActivity activity;
	
	WatchRefreshListener(WatchJSActivity ac){
		super();
		activity=ac;
	}
	
	@Override
	public void onRefresh() {
		// isLoading makes repeated swipes no-ops until it is cleared again.
		if(!activity.isLoading){
			activity.isLoading=true;
			activity.scrollView.setVisibility(View.GONE);
			new Handler().postDelayed(new WatchRefreshRunnable(this),500);
		}
	}
	 
}
