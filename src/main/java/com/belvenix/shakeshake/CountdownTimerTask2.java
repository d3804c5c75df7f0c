/*
 * Each timer tick posts message 1 to the detail screen's handler, so the countdown label is
 * redrawn on the handler's thread, not the timer's.
 */
package com.belvenix.shakeshake;

import android.os.Message;

import java.util.TimerTask;

public class CountdownTimerTask2 extends TimerTask {
	final GrouponDetailActivity activity;
	
	public CountdownTimerTask2(GrouponDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = activity.timerHandler.obtainMessage(1);
		activity.timerHandler.sendMessage(message);
	}
}
