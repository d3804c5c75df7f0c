/*
 * Handles the exchange dialog's cancel button by closing the dialog; no exchange request is sent.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

// 兑换对话框取消键
class CouponExchangeCancelListener implements DialogInterface.OnClickListener {
	final CouponDetailActivity activity;
	
	CouponExchangeCancelListener(CouponDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
