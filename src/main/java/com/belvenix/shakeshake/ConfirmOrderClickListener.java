/*
 * Closes the confirmation dialog, then submits the order with a new task, because an AsyncTask
 * instance can run only once.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class ConfirmOrderClickListener implements android.content.DialogInterface.OnClickListener {
	
	final GrouponBuyActivity activity;

	ConfirmOrderClickListener(GrouponBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new SubmitOrderTask(activity).execute();
	}

}
