/*
 * Starts the video player for the address stored as a String in the clicked view's tag. The
 * address is logged, then passed to the player as the intent's data URI.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

class VideoUrlClickListener implements OnClickListener {
	final MyVideoDetailActivity activity;
	VideoUrlClickListener(MyVideoDetailActivity a) {
		this.activity = a;
	}
	@Override
	public void onClick(View v) {
		Log.i("MyVideoDetailActivity", "视频地址 = " + v.getTag());
		Intent intent = new Intent(activity, MyShowVideoPlayActivity.class);
		intent.setData(Uri.parse((String)v.getTag()));
		activity.startActivity(intent);
	}
}
