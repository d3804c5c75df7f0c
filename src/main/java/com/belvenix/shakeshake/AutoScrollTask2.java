/*
 * Timer task that posts message 1 to the activity's auto-scroll handler, so each page step runs on
 * the handler's thread instead of the timer's.
 */
package com.belvenix.shakeshake;

import android.os.Message;

import java.util.TimerTask;

public class AutoScrollTask2 extends TimerTask {

	final XingFuActivity activity;

	public AutoScrollTask2(XingFuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = activity.autoScrollHandler.obtainMessage(1);
		activity.autoScrollHandler.sendMessage(msg);
	}
}
