/*
 * Shows the activity's video source chooser for a dialog button press, whichever button was
 * pressed.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class DialogActionListener implements DialogInterface.OnClickListener {
    final CommentActivity_V1 activity;
    
    DialogActionListener (CommentActivity_V1 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showVideoSourceChooser();
    }

}
