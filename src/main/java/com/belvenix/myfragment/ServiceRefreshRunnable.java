/*
 * Runs after the refresh delay: shows the fragment's loading view and starts a new ServiceLoadTask
 * for it.
 */
package com.belvenix.myfragment;

import android.view.View;

class ServiceRefreshRunnable implements Runnable {
	final ServiceRefreshListener listener;
	ServiceRefreshRunnable(ServiceRefreshListener l) {
		listener = l;
	}
	@Override
	public void run() {
		listener.fragment.loadingView.setVisibility(View.VISIBLE);
		new ServiceLoadTask(listener.fragment).execute();
	}
}
