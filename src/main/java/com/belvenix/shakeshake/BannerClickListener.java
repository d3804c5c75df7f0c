/*
 * Opens the clicked banner's link in WebViewActivity. It passes the recommendation's link_content
 * as url and a fixed title as pname, then plays a slide-in transition. Nothing happens when the
 * response or its recommendation list is missing or empty.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

import com.belvenix.shakewatchhnjs.R;

class BannerClickListener implements View.OnClickListener {
	final XingFuActivity activity;

	BannerClickListener(XingFuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// the banner image's id is its index in the recommendation list
		int index = arg0.getId();
		if (activity.danqinResponse != null
				&& activity.danqinResponse.tuijian != null
				&& activity.danqinResponse.tuijian.length > 0) {
			android.content.Intent intent = new Intent(activity.activity,
					WebViewActivity.class);
			intent.putExtra("url",
					activity.danqinResponse.tuijian[index].link_content);
			intent.putExtra("pname", "详情");
			activity.startActivity(intent);
			activity.activity.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		}
	}
}
