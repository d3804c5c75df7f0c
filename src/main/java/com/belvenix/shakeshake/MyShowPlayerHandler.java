/*
 * Starts video playback on the activity's video view when message 0 arrives on the looper passed
 * in. It first waits on the activity's shared lock until playerState is PLAYER_IDLE, which needs
 * another thread to change the state and call notify on the same lock. It then sets the video
 * path, applies any saved resume position, starts the view and marks the player as preparing. Any
 * other message code is ignored.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class MyShowPlayerHandler extends Handler {

    // ============================================================================================
    // Fields
    // ============================================================================================

    private final MyShowVideoPlayActivity activity;

    // ============================================================================================
    // Constructors
    // ============================================================================================

    public MyShowPlayerHandler(MyShowVideoPlayActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    // ============================================================================================
    // Overrides
    // ============================================================================================

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Block until the player is back to idle before starting playback
                synchronized (activity.lock) {
                    // A loop rather than a single wait, so a wakeup that still finds the player in
                    // a non-idle state waits again.
                    while (activity.playerState != PlayerState.PLAYER_IDLE) {
                        try {
                            activity.lock.wait();
                            Log.v("MyShowVideoPlayActivity", "wait player status to idle");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                activity.videoView.setVideoPath(activity.videoUrl);
                // A saved position above zero is applied once and then reset to zero, so a later
                // start begins from the beginning unless a new position is saved.
                if (activity.resumePosition > 0) {
                    activity.videoView.seekTo(activity.resumePosition);
                    activity.resumePosition = 0;
                }
                activity.videoView.showCacheInfo(true);
                activity.videoView.start();
                // The state moves to PLAYER_PREPARING only after start has been called; the next
                // wait for idle depends on other code setting it back.
                activity.playerState = PlayerState.PLAYER_PREPARING;
                break;
            default:
                break;
        }
    }
}
