/*
 * Timer callback that sends message code 1 to the activity's handler, so the banner change runs on
 * the handler's thread and not the timer thread.
 */
package com.belvenix.shakeshake;

import android.os.Message;

import java.util.TimerTask;

public class AutoScrollTask extends TimerTask {

	final WatchJSActivity activity;

	public AutoScrollTask(WatchJSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = activity.handler.obtainMessage(1);
		activity.handler.sendMessage(msg);
	}
}
