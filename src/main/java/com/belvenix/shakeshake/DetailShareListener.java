/*
 * Acts on the share menu: only index 0 does anything. It starts a friend request for the uid held
 * in the ShareDialog's tag, or opens LoginActivity first when the login state is negative.
 */
package com.belvenix.shakeshake;

import android.content.Intent;

import com.belvenix.popup.ShareDialog;
import com.belvenix.popup.ActionListener;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;

class DetailShareListener implements ActionListener {
	final MyShowDetailActivity_V1 activity;

	DetailShareListener(MyShowDetailActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(ShareDialog item, int index) {
		if (index == 0) {
			if (AppPrefs.getLoginState(activity) < 0) {
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else {
				FriendRequestTask task = new FriendRequestTask(activity);
				// The dialog's tag is cast to String and used as the friend uid.
				task.execute((String)item.getTag());
			}
		}
	}
}
