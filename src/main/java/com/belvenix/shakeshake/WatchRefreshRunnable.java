/*
 * Runs after WatchRefreshListener's 500 ms delay. It shows the activity's loading layout and
 * starts a HomeInitTask to reload the home data.
 */
package com.belvenix.shakeshake;

import android.view.View;

class WatchRefreshRunnable implements Runnable{

	final WatchRefreshListener listener;
	
	WatchRefreshRunnable(WatchRefreshListener ac){
		super();
		listener=ac;
	}

	@Override
	public void run() {
		listener.activity.loadingLayout.setVisibility(View.VISIBLE);
		new HomeInitTask(listener.activity).execute();
	}
	
}
