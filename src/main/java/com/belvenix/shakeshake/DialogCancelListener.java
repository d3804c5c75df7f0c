/*
 * Dialog button handler that dismisses the dialog and then clears the activity's form.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener{
	final YueCeActivity activity;
	
	DialogCancelListener(YueCeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.clearForm();
	}
}
