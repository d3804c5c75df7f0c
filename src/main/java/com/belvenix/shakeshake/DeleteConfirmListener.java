/*
 * When a dialog button is pressed, starts a background task that deletes the activity's current
 * plate on the server.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final ViolationAddActivity activity;

	DeleteConfirmListener(ViolationAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new DeletePlateTask(activity).execute();
	}

}
