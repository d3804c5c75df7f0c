/*
 * Handles a click on an add-friend control. A user with a negative login state is sent to the
 * login screen; otherwise a friend request is sent for the user id held in the clicked view's tag,
 * which must be a String.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;

class AddFriendClickListener2 implements OnClickListener {
	final MyVideoDetailActivity activity;
	AddFriendClickListener2(MyVideoDetailActivity a) {
		this.activity = a;
	}
	@Override
	public void onClick(View v) {
		if (AppPrefs.getLoginState(activity) < 0) {
			//未登录先登录再加好友
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		} else {
			new AddFriendTask6(activity).execute((String)v.getTag());
		}
	}
}
