/*
 * Handles the cancel button of the video upload dialog by closing it and shutting down the
 * upload's HTTP connection manager.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;
import android.util.Log;

class UploadCancelListener2 implements DialogInterface.OnClickListener {
    final VideoUploadTask5 task;
    
    UploadCancelListener2(VideoUploadTask5 task) {
        this.task = task;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.progressDialog.dismiss();
        // httpClient stays null until uploadVideo creates it on the worker thread, so an early tap
        // only closes the dialog.
        if (task.httpClient != null) {
            task.httpClient.getConnectionManager().shutdown();
            Log.e("CommentActivity_V1", "httpClient shutdown");
        }
    }
}
