/*
 * Share button listener for the buy-result dialog: it closes the dialog, loads the item's image as
 * a bitmap through the activity's image loader and hands it to shareAppLink.
 */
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
        WeChatShare.shareAppLink(task.activity, task.activity.imageLoader.loadBitmap(task.activity.item.att));
    }
}
