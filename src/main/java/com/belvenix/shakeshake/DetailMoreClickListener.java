/*
 * Handles the add-friend button in like rows. A negative login state opens LoginActivity with a
 * slide animation; otherwise a FriendRequestTask starts with the uid taken from the clicked view's
 * tag.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;

class DetailMoreClickListener implements View.OnClickListener {
	final MyShowDetailActivity_V1 activity;

	DetailMoreClickListener(MyShowDetailActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppPrefs.getLoginState(activity) < 0) {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		} else {
			// The tag is cast to String and passed as the friend uid.
			new FriendRequestTask(activity).execute((String) v.getTag());
		}
	}
}
