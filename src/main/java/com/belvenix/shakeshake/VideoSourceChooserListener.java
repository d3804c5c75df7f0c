/*
 * Handles the choice in the video source dialog. Item 0 records a new video with the bundled
 * camera screen, item 1 picks one from the device's video library, and any other index does
 * nothing.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.android.camera.VideoCamera;

import java.io.File;

/**
 * 选择视频源的对话框
 */
class VideoSourceChooserListener implements DialogInterface.OnClickListener 
{
	final BaomingYueCeActivity_V1 activity;

	VideoSourceChooserListener(BaomingYueCeActivity_V1 baomingActivity) { this.activity = baomingActivity; }

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// The 'which' argument contains the index position of the selected
		// item
		if (which == 0) 
		{
			Intent intent = new Intent(activity,VideoCamera.class);
			intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
			// Quality 1 asks for high quality; this extra only accepts 0 (low) or 1 (high).
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			//压缩质量：无法具体指定，只能指定0（低）或1（高）
			activity.capturedPath = activity.getSavePath();
						
			Log.i("BaomingActivity_V1", "mOutputPath = "+ activity.capturedPath);
			// When getSavePath returns an empty string, the intent carries no output location.
			if(!"".equals(activity.capturedPath))
			{
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.capturedPath)));
			}			
			activity.startActivityForResult(intent, activity.photoRequestCode);
		} 
		else if (which == 1) //for video
		{
			// Picks from external storage's video collection; its result comes back under
			// videoRequestCode rather than photoRequestCode.
			Intent intent = new Intent("android.intent.action.PICK", null);
			intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,"video/*");
			activity.startActivityForResult(intent, activity.videoRequestCode);
		}
	}
}
