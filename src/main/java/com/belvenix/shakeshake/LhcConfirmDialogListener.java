package com.belvenix.shakeshake;

import android.content.DialogInterface;

/**
 * Confirmation dialog button for BaomingXingFuLHCActivity that opens the video source dialog,
 * whichever button index it receives.
 */
class LhcConfirmDialogListener implements DialogInterface.OnClickListener {
	final BaomingXingFuLHCActivity activity;

	LhcConfirmDialogListener(BaomingXingFuLHCActivity baomingActivity_V1) {
		super();
		this.activity = baomingActivity_V1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// show another dialog
		activity.showVideoSourceDialog();
	}

}
