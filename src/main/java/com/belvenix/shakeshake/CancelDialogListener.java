/*
 * Dialog button handler for ShopDetailActivity that only closes the dialog and starts nothing
 * else.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final ShopDetailActivity activity;

	CancelDialogListener(ShopDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
