/*
 * Dialog button handler for the UGCActivity_V1 screen. It closes the dialog and then has that
 * activity discard its saved draft.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class UgcV1ClearDraftListener implements DialogInterface.OnClickListener {
	final UGCActivity_V1 activity;

	UgcV1ClearDraftListener(UGCActivity_V1 uGCActivity_V1) {
		activity = uGCActivity_V1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 清除草稿
		dialog.dismiss();
		activity.clearDraft();
	}
}
