/*
 * Turns each message with what 1 into a one-second countdown shown on the activity's code button,
 * which also holds the shared remainingSeconds value.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.os.Message;

class CountdownHandlerV1 extends Handler {
	final RegisterActivity_V1 activity;

	CountdownHandlerV1(RegisterActivity_V1 aactivity) {
		this.activity = aactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			// The label stops at 1: the tick that finds 1 shows no 0 and calls
			// setCodeButtonState(true) instead.
			if (activity.remainingSeconds > 1) {
				activity.remainingSeconds--;
				activity.getCodeButton.setText(activity.remainingSeconds
						+ "秒后\n重新获取");
			} else {
				activity.setCodeButtonState(true);
			}
		}
	}
}
