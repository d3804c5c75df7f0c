/*
 * Timer task that only posts a what-1 message to the activity's handler, so the page change runs
 * on the handler's thread.
 */
package com.belvenix.shakeshake;

import android.os.Message;

import java.util.TimerTask;

/**
 * 实现滑动操作
 * 
 */
public class AutoScrollTask3 extends TimerTask {
	final XingFuLHCActivity activity;
	public AutoScrollTask3(XingFuLHCActivity activity) {
		this.activity = activity;
	}
	public void run() {
		// 发送消息，此消息发送到UI线程
		Message message = activity.handler.obtainMessage(1);
		activity.handler.sendMessage(message);
	}
}
