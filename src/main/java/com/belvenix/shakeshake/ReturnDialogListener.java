/*
 * Dialog button handler for BaomingXingFuLHCActivity that closes the dialog and then clears the
 * activity's saved draft.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class ReturnDialogListener implements DialogInterface.OnClickListener {
	final BaomingXingFuLHCActivity activity;

	ReturnDialogListener(BaomingXingFuLHCActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.clearDraft();
	}

}
