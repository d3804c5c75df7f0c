/*
 * Closes the send-tips dialog and starts the video upload.
 */
package com.belvenix.shakeshake;

import android.view.View;

class StartUploadListener implements View.OnClickListener {

    final CommentActivity_V1 activity;
    
    StartUploadListener (CommentActivity_V1 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.sendTipsDialog.dismiss();
        // A new task is created on each tap, since an AsyncTask instance can run only once.
        new VideoUploadTask5(activity).execute();
    }

}
