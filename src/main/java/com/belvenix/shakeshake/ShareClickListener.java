package com.belvenix.shakeshake;

import android.view.View;

import com.belvenix.util.WeChatShare;

class ShareClickListener
    implements android.view.View.OnClickListener
{
    final BuyItemTask task;

    ShareClickListener(BuyItemTask buyitemtask)
    {
        task = buyitemtask;
    }

    public void onClick(View view)
    {
        task.activity.exchangeDialog.dismiss();
        WeChatShare.share(task.activity, task.activity.imageLoader.getCachePath(task.activity.item.att));
    }
}
