/*
 * Handles the "next" button on the video player screen by logging the click and finishing the
 * player activity. This returns the user to the screen that launched the player.
 */
package com.belvenix.shakeshake;

import android.util.Log;
import android.view.View;

class MyShowNextClickListener implements View.OnClickListener {

    // ============================================================================================
    // Fields
    // ============================================================================================

    private final MyShowVideoPlayActivity activity;

    // ============================================================================================
    // Constructors
    // ============================================================================================

    MyShowNextClickListener(MyShowVideoPlayActivity activity) {
        this.activity = activity;
    }

    // ============================================================================================
    // Overrides
    // ============================================================================================

    @Override
    public void onClick(View v) {
        Log.v("MyShowVideoPlayActivity", "next btn clicked");
        // No result is set. Finishing only closes the player screen.
        activity.finish();
    }
}
