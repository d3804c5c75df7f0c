/*
 * Opens the target of a tapped banner: the tapped view's id picks the banner entry, and its
 * linktype chooses a web page screen for "link" or video playback for "video"; any other type, or
 * missing or empty data, does nothing.
 */
package com.belvenix.myfragment;

import android.content.Intent;
import android.view.View;

import com.belvenix.shakeshake.WebViewActivity;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;

class BannerClickListener implements android.view.View.OnClickListener {
	final HomePageFragment owner;
	BannerClickListener(HomePageFragment fragment) {
		owner = fragment;
	}
	@Override
	public void onClick(View v) {
		if(owner.homePageInfo != null && owner.homePageInfo.data != null && owner.homePageInfo.data.length > 0) {
			// The view id must equal the banner's data index, so ids 0 to length-1 map to data[0]
			// to data[length-1].
			int id = v.getId();
			String linkType = owner.homePageInfo.data[id].linktype;
			if(linkType.equals("link")) {
				Intent intent = new Intent(owner.activity, WebViewActivity.class);
				intent.putExtra("url", owner.getLinkUrl(id));
				owner.startActivity(intent);
				owner.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			} else if(linkType.equals("video")) {
				ToastUtil.playVideo(owner.activity, owner.homePageInfo.data[id].link_content);
			}
		}
	}
}
