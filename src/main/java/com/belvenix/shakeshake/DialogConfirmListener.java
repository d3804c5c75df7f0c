/*
 * Dialog button handler that dismisses the dialog and then calls restoreForm on the activity.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener{
	final YueCeActivity activity;
	DialogConfirmListener(YueCeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.restoreForm();
	}
	
}
