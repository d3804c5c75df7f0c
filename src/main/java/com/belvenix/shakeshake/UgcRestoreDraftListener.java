/*
 * Dialog button handler that closes the dialog and then has the report activity load its saved
 * draft back into the form.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class UgcRestoreDraftListener implements DialogInterface.OnClickListener {
	final UGCActivity activity;

	UgcRestoreDraftListener(UGCActivity uGCActivity) {
		activity = uGCActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 不清除草稿
		dialog.dismiss();
		activity.restoreDraft();
	}
}
