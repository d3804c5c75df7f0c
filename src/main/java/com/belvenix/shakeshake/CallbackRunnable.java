/*
 * Wraps a silent update check on the given UpdateManager so it can be posted or scheduled as a
 * Runnable.
 */
package com.belvenix.shakeshake;

import com.belvenix.util.UpdateManager;

class CallbackRunnable implements Runnable {

	final HomePageActivity activity;
	UpdateManager task;

	public CallbackRunnable(HomePageActivity theActivity, UpdateManager theTask) {
		activity = theActivity;
		task = theTask;
	}

	@Override
	public void run() {
		task.checkUpdateSilently();
	}
	
}
