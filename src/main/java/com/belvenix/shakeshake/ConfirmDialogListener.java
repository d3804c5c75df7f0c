/*
 * Confirmation dialog button for BaomingActivity_V1 that opens the video source dialog, whichever
 * button index it receives.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final BaomingActivity_V1 activity;

	ConfirmDialogListener(BaomingActivity_V1 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// show another dialog
		activity.showVideoSourceDialog();
	}

}
