/*
 * Cancel button on the report upload's progress dialog: it interrupts the running task and closes
 * its non-cancelable dialog.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class UgcUploadCancelListener implements DialogInterface.OnClickListener {
	
	final UgcUploadTask task;
	
	UgcUploadCancelListener(UgcUploadTask task) {
		this.task = task;
	}
	
	public void onClick(DialogInterface arg0, int arg1) {
		// Once the task is cancelled, AsyncTask skips onPostExecute, so the result toast and
		// finish never run.
		task.cancel(true);
		task.progressDialog.dismiss();
	}
	
}
