/*
 * Closes the activity's sendTipsDialog when the view is tapped, without starting an upload.
 */
package com.belvenix.shakeshake;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final CommentActivity_V1 activity;
    
    DismissDialogListener (CommentActivity_V1 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.sendTipsDialog.dismiss();
    }

}
