/*
 * Dialog button handler for BaomingXingFuLHCActivity that closes the dialog first and then has the
 * activity restore its saved draft.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final BaomingXingFuLHCActivity activity;

	ExitDialogListener(BaomingXingFuLHCActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.restoreDraft();
	}

}
