/*
 * Handles the upload dialog's cancel button. It cancels the task with interruption and closes the
 * progress dialog itself, since a cancelled AsyncTask does not run onPostExecute.
 */
package com.belvenix.myfragment;

import android.content.DialogInterface;

class UploadCancelListener implements DialogInterface.OnClickListener {
	final AvatarUploadTask task;
	
	UploadCancelListener(AvatarUploadTask task){
		this.task=task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.cancel(true);
		task.progressDialog.dismiss();
	}
	
}
