/*
 * Cancel button of the video upload dialog: it cancels the VideoUploadTask2 and dismisses its
 * dialog here, because a cancelled AsyncTask skips onPostExecute.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class CancelVideoListener implements DialogInterface.OnClickListener {
	final VideoUploadTask2 task;

	CancelVideoListener(VideoUploadTask2 task) {
		super();
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.cancel(true);
		task.progressDialog.dismiss();
	}

}
