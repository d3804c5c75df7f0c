/*
 * Opens the web page behind a tapped banner image. The clicked view's id is used as an index into
 * the recommendation array, and that entry's link is passed as the "url" extra to WebViewActivity
 * with a slide-in animation.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

import com.belvenix.shakewatchhnjs.R;

	class BannerClickListener2
	    implements View.OnClickListener
	{

		final YueCeYKXActivity activity;

		public void onClick(View view)
		{
			// The data tasks give each gallery image the id of its recommendation index, so the id
			// selects the matching entry.
			int i = view.getId();
			if (activity.danqinResponse != null && activity.danqinResponse.tuijian != null && activity.danqinResponse.tuijian.length > 0)
			{
				Intent intent = new Intent(activity.activity, WebViewActivity.class);
				intent.putExtra("url", activity.danqinResponse.tuijian[i].link_content);
				intent.putExtra("pname", "详情");
				activity.startActivity(intent);
				activity.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		}

		BannerClickListener2(YueCeYKXActivity unnamed_var)
		{
			activity =  unnamed_var;
		}
	}
