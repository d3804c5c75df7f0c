/*
 * Dialog button listener that dismisses the dialog and then starts an AuctionBuyTask for
 * ShopExchangeActivity, so the purchase is sent only after the user confirms.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class ConfirmExchangeListener
    implements android.content.DialogInterface.OnClickListener
{
    final ShopExchangeActivity activity;

    ConfirmExchangeListener(ShopExchangeActivity shopexchangeactivity)
    {
        activity = shopexchangeactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        (new AuctionBuyTask(activity)).execute(new Object[0]);
    }
}
