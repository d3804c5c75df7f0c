/*
 * Opens the detail activity's popup for the post author's id, anchored on the name view; taps
 * before a post has loaded do nothing.
 */
package com.belvenix.shakeshake;

import android.view.View;

class AuthorClickListener implements View.OnClickListener {
	final MicroCommunityDetailActivity activity;
	
	AuthorClickListener(MicroCommunityDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
		if(activity.detail != null && activity.detail.post != null) {
			activity.showPopupWindow(activity.nameView, activity.detail.post.authorid);
		}
	}
}
