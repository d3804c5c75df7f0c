/*
 * Timer callback that only posts a what-1 message to the activity's tickHandler, so the countdown
 * update runs on the handler's thread, not the timer thread.
 */
package com.belvenix.shakeshake;

import android.os.Message;

import java.util.TimerTask;

public class CountdownTimerTaskV2 extends TimerTask{
	
	final RegisterActivity_V2 activity;


	public CountdownTimerTaskV2(RegisterActivity_V2 activity) {
		this.activity = activity;
	}


	@Override
	public void run() {
		Message message=activity.tickHandler.obtainMessage(1);
		activity.tickHandler.sendMessage(message);
	}
	
}
