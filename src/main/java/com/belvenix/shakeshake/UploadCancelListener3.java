/*
 * Handles the upload dialog's cancel button by cancelling the task with interruption allowed and
 * dismissing its dialog. A cancelled AsyncTask gets onCancelled instead of onPostExecute, so no
 * result toast follows.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class UploadCancelListener3 implements android.content.DialogInterface.OnClickListener {

	final UploadAvatarTask task;

	UploadCancelListener3(UploadAvatarTask t) {
		task = t;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.cancel(true);
		task.progressDialog.dismiss();
	}

}
