/*
 * Redraws the detail screen's remaining-time label from formatCountdown(endTime) whenever message
 * code 1 arrives, on the thread this handler was created on.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.os.Message;

class CountdownHandler2 extends Handler {
	
	final GrouponDetailActivity activity;

	CountdownHandler2(GrouponDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			activity.leftTimeView.setText(activity.formatCountdown(activity.endTime));
		}
	}
}
