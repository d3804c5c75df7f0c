/*
 * A timer task that, on each tick, sends message code 1 to the news activity's handler.
 */
package com.belvenix.shakeshake;

import android.os.Message;

import java.util.TimerTask;

public class AutoRefreshTask extends TimerTask {
	final SpecialNewsActivity activity;

	public AutoRefreshTask(SpecialNewsActivity specialNewsActivity) {
		activity = specialNewsActivity;
	}

	@Override
	public void run() {
		// Timer ticks run on the timer's own thread, so the work goes through the activity's
		// handler rather than running here.
		Message message = activity.handler.obtainMessage(1);
		activity.handler.sendMessage(message);
	}
}
