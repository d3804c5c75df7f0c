/*
 * Stops a running registration upload from its progress dialog's button and closes the dialog.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

/**
 * 提交报名的对话框
 */
class BaomingSubmitCancelListener implements DialogInterface.OnClickListener
{
	final BaomingSubmitTask task;
	
	BaomingSubmitCancelListener(BaomingSubmitTask task) { this.task = task; }
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		task.cancel(true);
		// A cancelled AsyncTask skips onPostExecute, so without this call the dialog would stay on
		// screen.
		task.progressDialog.dismiss();
	}
}
