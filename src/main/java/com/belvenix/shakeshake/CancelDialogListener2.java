/*
 * Dialog button listener that dismisses the dialog it was clicked in, whatever the button index.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class CancelDialogListener2
    implements android.content.DialogInterface.OnClickListener
{
    final ShopExchangeActivity activity;

    CancelDialogListener2(ShopExchangeActivity shopexchangeactivity)
    {
        activity = shopexchangeactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
