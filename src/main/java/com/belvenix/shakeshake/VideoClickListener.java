/*
 * Opens the video player screen for the clicked view, whose tag must be a String video address.
 * The address is logged, parsed into a Uri and passed as the Intent data to
 * MyShowVideoPlayActivity.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

class VideoClickListener implements View.OnClickListener {

	final MyShowDetailActivity activity;

	VideoClickListener(MyShowDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Log.i("MyShowDetailActivity",
				"视频地址 = " + v.getTag());
		Intent intents = new Intent(activity,
				MyShowVideoPlayActivity.class);
		intents.setData(Uri.parse((String) v
				.getTag()));
		activity.startActivity(intents);
	}
}
