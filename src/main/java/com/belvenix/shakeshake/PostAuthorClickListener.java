/*
 * Opens the post author's profile when the header is tapped. It does nothing until a detail
 * response containing a post has loaded.
 */
package com.belvenix.shakeshake;

import android.view.View;

/**
 *微社区详细页面发帖人点击
 *
 */
class PostAuthorClickListener implements View.OnClickListener {

	final CompereTieDetailActivity_V1 activity;
	
	PostAuthorClickListener(CompereTieDetailActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.detailResponse != null && activity.detailResponse.post != null){
			activity.gotoUserFact(activity.textViewAuthor, activity.detailResponse.post.authorid);
		}
	}
}
