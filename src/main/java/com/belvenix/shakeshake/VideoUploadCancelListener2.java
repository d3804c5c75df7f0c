/*
 * Stops a running video upload from its progress dialog's button and closes that dialog.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

/**
 * 上传的对话框
 */
class VideoUploadCancelListener2 implements DialogInterface.OnClickListener
{
	final VideoUploadTask3 task;
	
	VideoUploadCancelListener2(VideoUploadTask3 task) { this.task = task; }
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		task.cancel(true);
		task.progressDialog.dismiss();
	}
}
