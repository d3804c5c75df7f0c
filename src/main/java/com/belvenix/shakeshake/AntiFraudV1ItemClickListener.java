/*
 * Opens WebViewActivity on the link of a tapped entry of AgainstSwindleActivity_V1, with a fixed
 * title and a push-right-in, push-left-out transition.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

import com.belvenix.shakewatchhnjs.R;

class AntiFraudV1ItemClickListener implements
		View.OnClickListener {
	
	final AgainstSwindleActivity_V1 activity;
	
	AntiFraudV1ItemClickListener(
			AgainstSwindleActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tapped view's id is used as an index into activity.response.data, so each row's id
		// must equal its entry's index.
		int index = v.getId();
		Intent intent = new Intent(
				activity,
				WebViewActivity.class);
		intent.putExtra("url",
				activity.response.data[index].link_content);
		intent.putExtra("title", "反诈骗信息");
		activity.startActivity(intent);
		activity.overridePendingTransition(
				R.anim.push_right_in,
				R.anim.push_left_out);

	}
}
