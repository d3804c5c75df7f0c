/*
 * Handles the dialog's positive button by closing the dialog first and then calling the activity's
 * submit.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class DialogPositiveListener implements DialogInterface.OnClickListener {
	
	final AgainstSwindleActivity activity;
	
	DialogPositiveListener(AgainstSwindleActivity swindleActivity) {
		activity = swindleActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.submit();
	}
}
