/*
 * Dialog button handler that closes the dialog and then tells the sign-up screen to load its saved
 * draft back into the form.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class BaomingRestoreDraftListener implements DialogInterface.OnClickListener {

	final BaomingActivity_V1 activity;
	
	BaomingRestoreDraftListener(BaomingActivity_V1 activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
		activity.restoreDraft();
	}
	
}
