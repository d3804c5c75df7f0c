/*
 * Timer task that, on each run, sends message what 1 to fragment.handler, which AutoScrollHandler
 * turns into a one-page gallery move.
 */
package com.belvenix.myfragment;

import android.os.Message;

import java.util.TimerTask;

/**
 * 推荐新闻无限循环滚动的定时任务
 */
public class AutoScrollTask extends TimerTask {
    final TvFragment fragment;

    public AutoScrollTask(TvFragment tvFragment) {
        fragment = tvFragment;
    }

    @Override
    public void run() {
        // obtainMessage takes a pooled Message, and the handler reads only its what field.
        Message message = fragment.handler.obtainMessage(1);
        fragment.handler.sendMessage(message);

    }

}
