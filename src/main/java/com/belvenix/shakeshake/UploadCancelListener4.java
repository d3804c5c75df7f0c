/*
 * Cancel button of the upload progress dialog. It closes the dialog here because a cancelled
 * AsyncTask skips onPostExecute, which is where the dialog is otherwise dismissed.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class UploadCancelListener4 implements DialogInterface.OnClickListener {
	final UploadUgcTask task;

	UploadCancelListener4(UploadUgcTask uploadUGCTask) {
		task = uploadUGCTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.cancel(true);
		task.dialog.dismiss();
	}
}
