/*
 * Turns a tap on an order row's button into the activity's confirm dialog, finding the order by
 * the position stored in the button's tag; a null or empty state shows nothing.
 */
package com.belvenix.shakeshake;

import android.view.View;

class OrderButtonClickListener implements View.OnClickListener {

	final GrouponListAdapter2 adapter;

	OrderButtonClickListener(GrouponListAdapter2 theAdapter) {
		adapter = theAdapter;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		String orderstate = adapter.activity.items.get(position).orderstate;
		if (null != orderstate && !"".equals(orderstate)) {
			adapter.activity.showConfirmDialog(adapter.activity.items.get(position).order_no, orderstate);
		}
	}

}
