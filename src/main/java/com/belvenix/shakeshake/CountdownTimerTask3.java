/*
 * Timer task that only posts message 1 to the activity's uiHandler, so the view update runs on the
 * handler's thread and not on the timer thread.
 */
package com.belvenix.shakeshake;

import android.os.Message;

import java.util.TimerTask;

public class CountdownTimerTask3 extends TimerTask
{
    final ShopDetailActivity_V1 activity;

    public CountdownTimerTask3(ShopDetailActivity_V1 shopdetailactivity_v1)
    {
        activity = shopdetailactivity_v1;
    }

    public void run()
    {
        Message message = activity.uiHandler.obtainMessage(1);
        activity.uiHandler.sendMessage(message);
    }
}
