/*
 * Runs after the refresh delay. It shows the loading layout on the listener's activity and starts
 * a new DanqinSetupTask for it.
 */
package com.belvenix.shakeshake;

import android.view.View;

class RefreshDelayRunnable implements Runnable {

	final LHCRefreshListener listener;

	RefreshDelayRunnable(LHCRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.loadingLayout.setVisibility(View.VISIBLE);
		new DanqinSetupTask(listener.activity).execute();
	}

}
