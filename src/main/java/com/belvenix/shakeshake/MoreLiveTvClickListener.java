/*
 * Handles taps on TV channel views. The view id selects the channel in the activity's parallel
 * arrays, and the id value 10 opens the hometown channel screen instead of a stream.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.belvenix.shakewatchhnjs.R;

/**
 * 更多电视直播点击
 * @ClassName: MoreLiveTvClickListener 
 */
 class MoreLiveTvClickListener implements OnClickListener{
	final  MoreLiveActivity activity;

	 MoreLiveTvClickListener(MoreLiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Log.i("MoreLiveActivity", "onTVClickListener == id ==" + id);

		if (id == 10) {
			// 打开家乡频道界面
			Intent intent = new Intent(activity,
					HometownChannelActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.push_right_in,
							R.anim.push_left_out);
		} else {
			// 电视
			java.lang.Object[] object = new java.lang.Object[4];
			object[0] = activity.buildRequestParam(activity.categoryKeys[id]);
			object[1] = activity.channelNames[id];
			object[2] = "TV";
			object[3] = activity.channelIds[id];
			new LiveUrlTask(activity).execute(object);
		}
	}

}
