/*
 * Each time it runs, it starts a new first-load task for the list screen, so the load can be
 * queued as a Runnable.
 */
package com.belvenix.shakeshake;

class TieListLoadRunnable implements Runnable {

	final CompereTieListActivity  activity;

	TieListLoadRunnable(CompereTieListActivity  activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new CompereTieListFirstLoadTask(activity).execute();
	}

}
