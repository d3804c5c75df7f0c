/*
 * Redraws ShopDetailActivity's remaining-time text from startTimeMillis when a message with what 1
 * arrives. Messages with any other code are ignored.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.os.Message;

class CountdownHandler3 extends Handler {
	final ShopDetailActivity activity;

	CountdownHandler3(ShopDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			activity.leftTimeView.setText(activity
					.formatLeftTime(activity.startTimeMillis));
		}
	}
}
