/*
 * Cancel-button handler for the download dialog. It dismisses the dialog, sets UpdateManager's
 * cancelled flag, and then calls notifyHandler.
 */
package com.belvenix.util;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    private UpdateManager updateManager;

    public CancelClickListener(UpdateManager updateManager) {
        this.updateManager = updateManager;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.updateManager.cancelled = true;
        this.updateManager.notifyHandler();
    }
}
