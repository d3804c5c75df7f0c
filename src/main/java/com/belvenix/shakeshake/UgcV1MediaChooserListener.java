/*
 * Handles the video source chooser. Item 0 launches camera capture into a path chosen by the
 * activity, and item 1 opens the gallery limited to videos. Each result returns to the activity
 * under its own request code, and any other item is ignored.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.android.camera.VideoCamera;

import java.io.File;

/** 源选择事件 **/
class UgcV1MediaChooserListener implements DialogInterface.OnClickListener {
	final UGCActivity_V1 activity;

	UgcV1MediaChooserListener(UGCActivity_V1 uGCActivity_V1) {
		activity = uGCActivity_V1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			// 摄像头拍摄
			Intent intent = new Intent(activity, VideoCamera.class);
			intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
			// A quality value of 1 requests high-quality capture.
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			// Kept on the activity rather than in a local variable, so the path is still available
			// after this call returns.
			activity.pendingPath = activity.findStoragePath();
			Log.i("UGCActivity_V1", "mOutputPath = " + activity.pendingPath);
			// An empty path means no EXTRA_OUTPUT is passed to the capture screen.
			if (!"".equals(activity.pendingPath)) {
				// 设置保存文件路径
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
						activity.pendingPath)));
			}
			activity.startActivityForResult(intent,
					activity.requestCaptureVideo);
		} else if (which == 1) {
			// 从相册选取
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					"video/*");
			activity.startActivityForResult(intent,
					activity.requestPickVideo);
		}
	}
}
