/*
 * Handles the cancel button of the comment upload dialog by requesting cancellation of the task
 * and closing its progress dialog.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class CommentPostCancelListener implements DialogInterface.OnClickListener {
	final CommentPostTask task;

	CommentPostCancelListener(CommentPostTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.cancel(true);
		task.progressDialog.dismiss();
	}
}
