/*
 * Timer task that posts message code 1 to the activity's tick handler on each run, so the
 * countdown work happens on the handler's thread instead of the timer thread.
 */
package com.belvenix.shakeshake;

import android.os.Message;

import java.util.TimerTask;

public class CountdownTimerTask extends TimerTask {
    final EnterCheckCodeActivity activity;

    public CountdownTimerTask(EnterCheckCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = activity.tickHandler.obtainMessage(1);
        activity.tickHandler.sendMessage(message);
    }
}
