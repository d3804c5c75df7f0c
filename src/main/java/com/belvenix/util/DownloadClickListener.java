/*
 * Positive-button handler for the update prompt. It dismisses the prompt and calls
 * showDownloadDialog, which creates the progress dialog and starts the download thread.
 */
package com.belvenix.util;

import android.content.DialogInterface;

class DownloadClickListener implements DialogInterface.OnClickListener {

    private UpdateManager updateManager;

    public DownloadClickListener(UpdateManager updateManager) {
        this.updateManager = updateManager;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.updateManager.showDownloadDialog();
    }
}
