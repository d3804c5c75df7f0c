/*
 * Closes the dialog, then runs the request that matches the order's state: states 1 and 2 start
 * DeleteOrderTask, state 4 starts ConfirmOrderTask, and any other state does nothing.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class OrderActionListener implements DialogInterface.OnClickListener {
	
	final GrouponMyActivity activity;
	private final String action;
	private final String orderNo;
	
	OrderActionListener(GrouponMyActivity theActivity, String anAction, String aOrderNo) {
		activity = theActivity;
		action = anAction;
		orderNo = aOrderNo;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (action.equals("1") || action.equals("2")) {
			new DeleteOrderTask(activity).execute(orderNo);
		} else if (action.equals("4")) {
			new ConfirmOrderTask(activity).execute(orderNo);
		}
	}

}
