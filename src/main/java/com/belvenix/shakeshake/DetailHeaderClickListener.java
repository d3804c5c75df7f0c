/*
 * On a header click, opens the share menu for activity.userId anchored to the activity's name
 * view; nothing happens while userId is null.
 */
package com.belvenix.shakeshake;

import android.view.View;

class DetailHeaderClickListener implements View.OnClickListener {
	final MyShowDetailActivity_V1 activity;

	DetailHeaderClickListener(MyShowDetailActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.userId != null) {
			activity.showShareMenu(activity.nameView, activity.userId);
		}
	}
}
