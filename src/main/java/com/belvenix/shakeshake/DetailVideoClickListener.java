/*
 * Opens MyShowVideoPlayActivity for the clicked view. The view's tag holds the video address as a
 * String, which is logged, parsed into a Uri and set as the intent's data.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

class DetailVideoClickListener implements View.OnClickListener {
	final MyShowDetailActivity_V1 activity;

	DetailVideoClickListener(MyShowDetailActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Log.i("MyShowDetailActivity_V1", "视频地址 = " + v.getTag());
		Intent intent = new Intent(activity, MyShowVideoPlayActivity.class);
		intent.setData(Uri.parse((String) v.getTag()));
		activity.startActivity(intent);
	}
}
