/*
 * Handles the upload dialog's cancel button by cancelling the task and closing the dialog itself,
 * because a cancelled AsyncTask skips onPostExecute, where the dialog would otherwise be
 * dismissed.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class UploadCancelListener implements
DialogInterface.OnClickListener {
	final UploadUGCTask uploadTask;

	UploadCancelListener(UploadUGCTask task) {
		this.uploadTask = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		uploadTask.cancel(true);
		uploadTask.progressDialog.dismiss();
	}
}
