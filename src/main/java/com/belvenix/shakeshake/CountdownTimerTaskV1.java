/*
 * Timer callback that only posts a what-1 message to the activity's tickHandler, so the countdown
 * update runs on the handler's thread, not the timer thread.
 */
package com.belvenix.shakeshake;

import android.os.Message;

import java.util.TimerTask;

public class CountdownTimerTaskV1 extends TimerTask{
	
	final RegisterActivity_V1 activity;


	public CountdownTimerTaskV1(RegisterActivity_V1 activity) {
		this.activity = activity;
	}


	@Override
	public void run() {
		Message message=activity.tickHandler.obtainMessage(1);
		activity.tickHandler.sendMessage(message);
	}
	
}
