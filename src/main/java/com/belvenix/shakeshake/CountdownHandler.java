/*
 * Ticks the resend countdown on EnterCheckCodeActivity for each message whose what is 1,
 * relabelling the button as "N seconds until re-fetch".
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

	final EnterCheckCodeActivity activity;

	CountdownHandler(EnterCheckCodeActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			// With 2 seconds left it drops to 1 and shows 1; on the next tick it calls
			// updateRepostButton(true) instead of showing 0.
			if (activity.remainingSeconds > 1) {
				activity.remainingSeconds--;
				activity.repostButton.setText(activity.remainingSeconds + "秒后重新获取");
			} else {
				activity.updateRepostButton(true);
			}
		}
	}

};
