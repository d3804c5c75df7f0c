/*
 * Runs on a Timer thread and sends message 1 to the activity's timerHandler, which does the
 * countdown text update, so this task itself touches no views.
 */
package com.belvenix.shakeshake;

import android.os.Message;

import java.util.TimerTask;

/**
 * 计时器任务，通知界面刷新倒计时
 *
 */
public class CouponDetailCountdownTask extends TimerTask {
	final CouponDetailActivity activity;
	
	public CouponDetailCountdownTask(CouponDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Message message = activity.timerHandler.obtainMessage(1);
		activity.timerHandler.sendMessage(message);
	}
}
