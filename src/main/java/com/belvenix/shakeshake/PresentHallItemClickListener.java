/*
 * Opens the tapped present's link_content in WebViewActivity with a fixed page title, sliding the
 * new screen in from the right. The position indexes the activity's presentList directly.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.shakewatchhnjs.R;

class PresentHallItemClickListener implements AdapterView.OnItemClickListener {
	final PresentHallActivity activity;

	PresentHallItemClickListener(final PresentHallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position, long id) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", activity.presentList.get(position).link_content);
		intent.putExtra("title", "礼品简介");
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_left_out);
	}
}
