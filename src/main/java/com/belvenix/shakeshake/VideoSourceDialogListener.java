/*
 * Carries out the choice in the video source dialog. Item 0 records with the in-app camera into a
 * new save path, and item 1 picks a video from external storage. Both start the activity for a
 * result, so the outcome returns to the activity's onActivityResult with the request code used.
 * Any other item does nothing.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.android.camera.VideoCamera;

import java.io.File;

class VideoSourceDialogListener implements DialogInterface.OnClickListener {
    final CommentActivity_V1 activity;
    VideoSourceDialogListener(CommentActivity_V1 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Intent intent = new Intent(activity, VideoCamera.class);
            intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
            // In MediaStore, quality value 1 asks for high quality recording.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            // The path is stored on the activity before launch so it is still known when the
            // result returns.
            activity.pendingVideoPath = activity.getSavePath();
            Log.i("CommentActivity_V1", "mOutputPath = " + activity.pendingVideoPath);
            // An empty path skips EXTRA_OUTPUT, leaving the output location to the camera.
            if (!"".equals(activity.pendingVideoPath)) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.pendingVideoPath)));
            }
            activity.startActivityForResult(intent, activity.requestCodePick);
        } else if(which == 1) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
            activity.startActivityForResult(intent, activity.requestCodeCapture);
        }
    }

}
