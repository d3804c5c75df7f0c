/*
 * Cancel button of the profile upload dialog: it cancels the PostProfileTask and dismisses its
 * dialog here, because a cancelled AsyncTask skips onPostExecute.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class CancelProfileListener implements DialogInterface.OnClickListener {
	final PostProfileTask task;

	CancelProfileListener(PostProfileTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.cancel(true);
		task.progressDialog.dismiss();
	}

}
