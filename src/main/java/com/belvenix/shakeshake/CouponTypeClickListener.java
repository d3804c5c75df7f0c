/*
 * Opens CouponTypeListActivity for the tapped category block, passing that block's cid and a type
 * of 0.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.belvenix.shakewatchhnjs.R;

/**
 * 点击类型板块监听函数
 *
 */
class CouponTypeClickListener implements android.view.View.OnClickListener {
	final CouponListActivity_V1 activity;
	
	CouponTypeClickListener(CouponListActivity_V1 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		// The view tag must be a String with two parts joined by '#', and both parts are parsed as
		// integers. A missing '#' or a part that is not numeric throws. For example, the tag "5#2"
		// takes the cid from headerResponse.data[2].
		String tag = (String) v.getTag();
		String index[] =  tag.split("#");
		Integer.valueOf((index[0]));
		int index_tag = Integer.valueOf((index[1]));		//数组索引
		Log.i(tag, "onClickListener == tag =="+tag+"--index[0] = "+index[0]+"--index[1] = "+index[1]);
		
		//创建intent
		Intent intent = new Intent(this.activity, CouponTypeListActivity.class);
		intent.putExtra("cid", activity.headerResponse.data[index_tag].cid);
		intent.putExtra("type", 0);
		
		//跳转并添加动画效果
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	
	}

}
