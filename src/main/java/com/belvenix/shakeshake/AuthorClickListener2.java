/*
 * Click handler that calls the detail screen's showPopupWindow with its name view and the post
 * author's id.
 */
package com.belvenix.shakeshake;

import android.view.View;

class AuthorClickListener2 implements View.OnClickListener {
	final MicroCommunityDetailActivity_V1 activity;
	
	AuthorClickListener2(MicroCommunityDetailActivity_V1 activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
		// Skips the click while the detail or its post is still null.
		if(activity.detail != null && activity.detail.post != null) {
			activity.showPopupWindow(activity.nameView, activity.detail.post.authorid);
		}
	}
}
