/*
 * Dismisses the dialog this button belongs to and does nothing else with the activity.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	final GrouponMyActivity activity;

	DismissListener(GrouponMyActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
