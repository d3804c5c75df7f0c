/*
 * Opens CouponDetailActivity for the tapped coupon of the V1 list, passing its id under "id", with
 * a slide transition.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.shakewatchhnjs.R;

// 优惠券列表项点击事件
class CouponListV1ItemClickListener implements AdapterView.OnItemClickListener {
	final CouponListActivity_V1 activity;
	
	CouponListV1ItemClickListener(CouponListActivity_V1 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, CouponDetailActivity.class);
		// List positions count header rows first, so the header count is subtracted; with one
		// header, position 1 maps to couponList index 0.
		intent.putExtra("id", activity.couponList.get(position-activity.listView.getHeaderViewsCount()).id);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
}
