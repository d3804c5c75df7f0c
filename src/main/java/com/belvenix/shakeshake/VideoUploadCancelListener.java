/*
 * Cancel button on the video upload's progress dialog: it interrupts the running task and closes
 * its non-cancelable dialog.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class VideoUploadCancelListener implements DialogInterface.OnClickListener {
	
	final VideoUploadTask task;
	
	VideoUploadCancelListener(VideoUploadTask task) {
		this.task = task;
	}
	
	public void onClick(DialogInterface arg0, int arg1) {
		// Once the task is cancelled, onPostExecute is skipped, so the report upload is never
		// chained.
		task.cancel(true);
		task.progressDialog.dismiss();
	}
	
}
