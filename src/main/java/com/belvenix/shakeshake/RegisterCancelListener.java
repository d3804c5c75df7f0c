/*
 * Handles the cancel button of the registration progress dialog by cancelling the RegisterTask
 * with interruption allowed and closing its dialog.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class RegisterCancelListener implements DialogInterface.OnClickListener {
    final RegisterTask task;
    RegisterCancelListener(RegisterTask t) { this.task = t; }
    public void onClick(DialogInterface dialog, int id) {
        task.cancel(true);
        task.progressDialog.dismiss();
    }
}
