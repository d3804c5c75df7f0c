/*
 * Starts a fresh ChannelInfoTask for the given activity each time it runs.
 */
package com.belvenix.shakeshake;

class ChannelLoadRunnable implements Runnable {
	final MainActivity activity;

	ChannelLoadRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new ChannelInfoTask(activity).execute();
	}
}
