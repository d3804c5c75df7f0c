/*
 * Runs on the Timer's thread and forwards each tick to the activity's timerHandler as a message
 * with what 1, so CompereCarouselHandler changes the page on the handler's own thread.
 */
package com.belvenix.shakeshake;

import android.os.Message;

import java.util.TimerTask;

public class CompereCarouselTimerTask extends TimerTask {
    final CompereDetailActivity activity;

    public CompereCarouselTimerTask(CompereDetailActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void run() {
        // need to send handler
        Message msg = activity.timerHandler.obtainMessage(1);
        activity.timerHandler.sendMessage(msg);
    }
}
