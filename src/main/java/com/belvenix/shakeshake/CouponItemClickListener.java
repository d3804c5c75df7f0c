/*
 * Opens CouponDetailActivity for the tapped row of a CouponTypeListActivity list, passing that
 * coupon's id as the "id" extra.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.response.CouponListData;
import com.belvenix.shakewatchhnjs.R;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
	final CouponTypeListActivity activity;
	
	CouponItemClickListener(CouponTypeListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, CouponDetailActivity.class);
		// List positions include header rows, so the header count is subtracted: with one header,
		// position 1 maps to couponList index 0.
		intent.putExtra("id", ((CouponListData) activity.couponList.get(position - activity.listView.getHeaderViewsCount())).id);
		activity.startActivity(intent);
		// go to detail activity, and push transition
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
	
}
