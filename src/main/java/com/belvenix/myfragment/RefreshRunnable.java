/*
 * Adapts an UpdateManager to Runnable: each run makes one checkUpdateSilently call on the manager
 * given at construction.
 */
package com.belvenix.myfragment;

import com.belvenix.util.UpdateManager;

class RefreshRunnable implements Runnable {
	final HomePageFragment owner;
	UpdateManager refreshable;
	public RefreshRunnable(HomePageFragment fragment, UpdateManager refresh) {
		owner = fragment;
		refreshable = refresh;
	}
	@Override
	public void run() {
		refreshable.checkUpdateSilently();
	}
}
