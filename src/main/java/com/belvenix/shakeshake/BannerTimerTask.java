/*
 * Runs on the Timer's background thread and only posts message code 1 to the activity's handler,
 * so the page change itself happens on the handler's thread.
 */
package com.belvenix.shakeshake;

import android.os.Message;

import java.util.TimerTask;

	public class BannerTimerTask extends TimerTask
	{
		final YueCeYKXActivity activity;
		public void run()
		{
			Message message = activity.handler.obtainMessage(1);
			activity.handler.sendMessage(message);
		}

		public BannerTimerTask(YueCeYKXActivity unnamed_var)
		{
			activity = unnamed_var;
		}
	}
