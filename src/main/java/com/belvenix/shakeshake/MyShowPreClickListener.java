/*
 * Handles the "previous" button on the video player screen by logging the click and seeking the
 * activity's video view back to its start. The current video replays instead of switching to
 * another one.
 */
package com.belvenix.shakeshake;

import android.util.Log;
import android.view.View;

class MyShowPreClickListener implements View.OnClickListener {

    // ============================================================================================
    // Fields
    // ============================================================================================

    private final MyShowVideoPlayActivity activity;

    // ============================================================================================
    // Constructors
    // ============================================================================================

    MyShowPreClickListener(MyShowVideoPlayActivity activity) {
        this.activity = activity;
    }

    // ============================================================================================
    // Overrides
    // ============================================================================================

    @Override
    public void onClick(View v) {
        Log.v("MyShowVideoPlayActivity", "pre btn clicked");
        // Only the playback position changes. The video path and playerState are left as they are.
        activity.videoView.seekTo(0.0);
    }
}
