/*
 * Cancel button handler for the video upload dialog: cancels the VideoUploadTask4 with
 * interruption allowed and dismisses its progress dialog.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class VideoUploadCancelListener3 implements DialogInterface.OnClickListener {
    final VideoUploadTask4 task;
    VideoUploadCancelListener3(VideoUploadTask4 t) { this.task = t; }
    public void onClick(DialogInterface dialog, int id) {
        task.cancel(true);
        task.progressDialog.dismiss();
    }
}
