/*
 * Opens CouponDetailActivity for the tapped coupon, passing its id under the extra key "id", with
 * a slide transition.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.shakewatchhnjs.R;

// 优惠券列表项点击事件
class CouponListItemClickListener implements AdapterView.OnItemClickListener {
	final CouponListActivity activity;
	
	CouponListItemClickListener(CouponListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, CouponDetailActivity.class);
		// position is used as the couponList index directly, with no header offset subtracted.
		intent.putExtra("id", activity.couponList.get(position).id);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
}
