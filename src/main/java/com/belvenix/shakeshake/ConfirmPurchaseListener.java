/*
 * Dialog confirm handler for ShopDetailActivity. It closes the dialog first, then runs BuyItemTask
 * for that activity.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class ConfirmPurchaseListener implements DialogInterface.OnClickListener {
	final ShopDetailActivity activity;

	ConfirmPurchaseListener(ShopDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		new BuyItemTask(activity).execute();
	}
}
