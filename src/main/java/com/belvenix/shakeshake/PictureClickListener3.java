/*
 * Opens PictureDetailActivity when a picture in a MicroCommunityDetailActivity_V1 post is tapped.
 * It passes the activity's tags as the picture set, the tapped view's id, and the post title. The
 * new screen slides in from the right.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

import com.belvenix.shakewatchhnjs.R;

class PictureClickListener3 implements View.OnClickListener {
    final MicroCommunityDetailActivity_V1 activity;
    
    PictureClickListener3(MicroCommunityDetailActivity_V1 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
    	int id = v.getId();
		Intent intent = new Intent(activity, PictureDetailActivity.class);
    	intent.putExtra("pics", activity.tags);
    	intent.putExtra("id", id);
    	intent.putExtra("title", activity.detail.post.title);
    	activity.startActivity(intent);
    	activity.overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
	}
}
