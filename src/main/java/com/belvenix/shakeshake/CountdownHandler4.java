/*
 * UI-thread handler that, on message 1, recomputes the left-time text of ShopDetailActivity_V1
 * from its startTimeMillis; other codes do nothing.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.os.Message;

class CountdownHandler4 extends Handler
{
    final ShopDetailActivity_V1 activity;

    CountdownHandler4(ShopDetailActivity_V1 shopdetailactivity_v1)
    {
        activity = shopdetailactivity_v1;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        if (message.what == 1)
            activity.leftTimeView.setText(activity.formatLeftTime(activity.startTimeMillis));
    }
}
