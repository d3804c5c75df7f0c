/*
 * Posts message 1 to the activity's handler from the timer thread, so banner paging runs on the
 * handler's thread.
 */
package com.belvenix.shakeshake;

import android.os.Message;

import java.util.TimerTask;

public class BannerTimerTask2 extends TimerTask {

	final HomePageActivity activity;

	public BannerTimerTask2(HomePageActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public void run() {
		Message message = activity.handler.obtainMessage(1);
		activity.handler.sendMessage(message);
	}

}
