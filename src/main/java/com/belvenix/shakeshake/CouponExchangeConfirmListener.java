/*
 * Closes the exchange dialog and starts a CouponExchangeTask for the activity's coupon, so the
 * exchange request is sent only after the user confirms.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

// 兑换对话框确定键
class CouponExchangeConfirmListener implements DialogInterface.OnClickListener {
	final CouponDetailActivity activity;
	
	CouponExchangeConfirmListener(CouponDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new CouponExchangeTask(activity).execute();
	}
}
