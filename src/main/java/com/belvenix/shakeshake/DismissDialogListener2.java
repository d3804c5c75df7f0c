/*
 * Click listener for the cancel button of the buy-result dialog; it closes the dialog that
 * BuyItemTask stored on the activity.
 */
package com.belvenix.shakeshake;

import android.view.View;

class DismissDialogListener2
    implements android.view.View.OnClickListener
{
    final BuyItemTask task;

    DismissDialogListener2(BuyItemTask buyitemtask)
    {
        task = buyitemtask;
    }

    public void onClick(View view)
    {
        task.activity.exchangeDialog.dismiss();
    }
}
