/*
 * Opens the loaded ad's link in WebViewActivity when the ad view is tapped. It reads the
 * ShakeActivity.adInfo that AdLoadTask fills.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.belvenix.shakewatchhnjs.R;

class AdClickListener implements OnClickListener {
	final ShakeActivity activity;

	AdClickListener(ShakeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Taps do nothing until a load ends with status "ok" and data. AdLoadTask swaps in an
		// empty response first, so taps during loading are ignored.
		if (activity.adInfo != null && "ok".equals(activity.adInfo.status)
				&& activity.adInfo.data != null) {
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("url", activity.adInfo.data.link);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		}
	}
}
