/*
 * Dialog button handler that only dismisses the dialog; it never uses the buy activity it holds.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener {
	
	final GrouponBuyActivity activity;

	DismissClickListener(GrouponBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
