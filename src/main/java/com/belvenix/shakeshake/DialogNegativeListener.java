/*
 * Handles the dialog's negative button by closing the dialog and running the activity's cleanUp,
 * without calling submit.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class DialogNegativeListener implements DialogInterface.OnClickListener {
	
	final AgainstSwindleActivity activity;
	
	DialogNegativeListener(AgainstSwindleActivity swindleActivity) {
		activity = swindleActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.cleanUp();
	}
}
