/*
 * Dialog button handler that closes the dialog and then has the UGCActivity_V1 screen reload its
 * saved draft into the form.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class UgcV1RestoreDraftListener implements DialogInterface.OnClickListener {
	final UGCActivity_V1 activity;

	UgcV1RestoreDraftListener(UGCActivity_V1 uGCActivity_V1) {
		activity = uGCActivity_V1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 恢复草稿
		dialog.dismiss();
		activity.restoreDraft();
	}
}
