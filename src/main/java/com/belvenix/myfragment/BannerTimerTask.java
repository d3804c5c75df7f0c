/*
 * Runs on the Timer's background thread and only sends message code 1 through the fragment's
 * handler, so the page change happens on the handler's thread.
 */
package com.belvenix.myfragment;

import android.os.Message;

import java.util.TimerTask;

public class BannerTimerTask extends TimerTask {
	final HomePageFragment owner;

	public BannerTimerTask(HomePageFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		Message msg = owner.handler.obtainMessage(1);
		owner.handler.sendMessage(msg);
	}
}
