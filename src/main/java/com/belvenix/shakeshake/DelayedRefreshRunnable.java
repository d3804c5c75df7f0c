/*
 * Runs after the pull-to-refresh delay: shows the loading layout and starts a new InitDataTask for
 * the activity reached through the listener.
 */
package com.belvenix.shakeshake;

import android.view.View;

class DelayedRefreshRunnable implements Runnable {

	final XingFuRefreshListener listener;

	DelayedRefreshRunnable(XingFuRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.loadingLayout.setVisibility(View.VISIBLE);
		new InitDataTask(listener.activity).execute();
	}
}
