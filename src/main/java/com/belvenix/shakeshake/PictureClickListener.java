/*
 * Opens the picture viewer at a tapped thumbnail. It passes every full-size URL, the tapped view's
 * id as the start index, and the post title. The ids were set to image indexes when the grid was
 * built.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

class PictureClickListener implements View.OnClickListener {

	final CompereTieDetailActivity_V1 activity;
	
	PictureClickListener(CompereTieDetailActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int index = v.getId();
		Intent intent = new Intent(activity, PictureDetailActivity.class);
		intent.putExtra("pics", activity.picUrls);
		intent.putExtra("id", index);
		intent.putExtra("title",activity.detailResponse.post.title);
		activity.startActivity(intent);
	}
}
