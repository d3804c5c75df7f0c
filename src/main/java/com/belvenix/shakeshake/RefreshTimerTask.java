/*
 * Timer task for ShopDetailActivity that only posts message 1 to the activity's uiHandler, moving
 * the work from the timer thread to the handler's thread.
 */
package com.belvenix.shakeshake;

import android.os.Message;

import java.util.TimerTask;

public class RefreshTimerTask extends TimerTask
{
    final ShopDetailActivity activity;

    public RefreshTimerTask(ShopDetailActivity shopdetailactivity)
    {
        activity = shopdetailactivity;
    }

    public void run()
    {
        Message message = activity.uiHandler.obtainMessage(1);
        activity.uiHandler.sendMessage(message);
    }
}
