/*
 * Opens the ad's link in a web view screen when the ad image is tapped. It reads the response that
 * AdLoadTask stores on the shared shake fragment, and a tap does nothing unless that response has
 * status "ok" and carries data.
 */
package com.belvenix.myfragment;

import android.content.Intent;
import android.view.View;

import com.belvenix.shakeshake.WebViewActivity;
import com.belvenix.shakewatchhnjs.R;

class AdClickListener implements View.OnClickListener {

	final ShakeFragment fragment;
	
	AdClickListener(ShakeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		if (fragment.adResponse != null && "ok".equals(fragment.adResponse.status) && fragment.adResponse.data != null) {
			Intent intent = new Intent(fragment.activity, WebViewActivity.class);
			intent.putExtra("url", fragment.adResponse.data.link);
			fragment.startActivity(intent);
			fragment.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
		
	}
	
}
