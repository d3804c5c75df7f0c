/*
 * Handles the timer's message 1 by reformatting stopTime into both countdown views, so the top and
 * bottom views stay in step. Any other message code is ignored.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.os.Message;

/**
 * 计时器处理类
 *
 */
class CouponDetailTimerHandler extends Handler {
	final CouponDetailActivity activity;
	
	CouponDetailTimerHandler(CouponDetailActivity activity) { 
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				activity.countdownView.setText(activity.formatCountdown(activity.stopTime));
				activity.countdownViewBottom.setText(activity.formatCountdown(activity.stopTime));
				break;
		}
	}
}
