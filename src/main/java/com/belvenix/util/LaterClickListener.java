/*
 * Negative-button handler for the update prompt. It dismisses the prompt and calls notifyHandler,
 * which sends a message only while UpdateManager's handler is non-null.
 */
package com.belvenix.util;

import android.content.DialogInterface;

class LaterClickListener implements DialogInterface.OnClickListener {

    private UpdateManager updateManager;

    public LaterClickListener(UpdateManager updateManager) {
        this.updateManager = updateManager;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.updateManager.notifyHandler();
    }
}
