/*
 * Receives item clicks on the coupon record list; onItemClick has an empty body, so tapping a row
 * changes nothing.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class MyCouponItemClickListener implements OnItemClickListener {
	final MyCouponRecordActivity activity;

	MyCouponItemClickListener(MyCouponRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
