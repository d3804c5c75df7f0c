/*
 * Handles the pick in BaomingXingFuLHCActivity's video source dialog: item 0 records a new video
 * with the VideoCamera activity, and item 1 picks an existing one from the device's video store.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.android.camera.VideoCamera;

import java.io.File;

class LhcCameraPickDialogListener implements DialogInterface.OnClickListener {
	final BaomingXingFuLHCActivity activity;

	LhcCameraPickDialogListener(BaomingXingFuLHCActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// An index other than 0 or 1 starts nothing.
		if (which == 0) {
			Intent intent = new Intent(activity, VideoCamera.class);
			intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
			// set the video quality to high
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			// start the video capture Intent
			activity.pendingVideoPath = activity.getStoragePath();
			Log.i("BaomingActivity_V1", "mOutputPath = "
					+ activity.pendingVideoPath);
			// The path is kept in pendingVideoPath so the activity can read it after the capture
			// returns. Only a non-empty path becomes the output Uri.
			if (!"".equals(activity.pendingVideoPath)) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(activity.pendingVideoPath)));
			}

			activity.startActivityForResult(intent, activity.requestVideoCapture);
		} else if (which == 1) {
			Intent in1 = new Intent(Intent.ACTION_PICK, null);
			in1.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					"video/*");
			activity.startActivityForResult(in1, activity.requestVideoPick);
		}

	}
}
