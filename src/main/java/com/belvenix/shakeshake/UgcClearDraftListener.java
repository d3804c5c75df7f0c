/*
 * Dialog button handler that closes the dialog and then has the report activity discard its saved
 * draft.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class UgcClearDraftListener implements DialogInterface.OnClickListener {
	final UGCActivity activity;

	UgcClearDraftListener(UGCActivity uGCActivity) {
		activity = uGCActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 清除草稿
		dialog.dismiss();
		activity.clearDraft();
	}
}
