/*
 * Handles a tap on a home page banner, using the tapped view's id as the index into the loaded
 * banner data, then either opens the banner link in WebViewActivity or plays its video content.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

import com.belvenix.util.ToastUtil;

class BannerClickListener3 implements View.OnClickListener {
	
	final HomePageActivity activity;
	
	BannerClickListener3(HomePageActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public void onClick(View v) {
		// Taps before any data has loaded are ignored; the view id must be a valid index into
		// data, because no bounds check follows.
		if (null != activity.homePageInfo && null != activity.homePageInfo.data
				&& activity.homePageInfo.data.length > 0) {
			int index = v.getId();
			String linkType = activity.homePageInfo.data[index].linktype;
			// Any other link type does nothing, and a null linktype would throw here.
			if (linkType.equals("link")) {
				Intent intent = new Intent(activity, WebViewActivity.class);
				intent.putExtra("url", activity.getBannerLink(index));
				activity.startActivity(intent);

			} else if (linkType.equals("video")) {
				String linkContent=activity.homePageInfo.data[index].link_content;
				ToastUtil.playVideo(activity, linkContent);
			}
		}
	}

}
