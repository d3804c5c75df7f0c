/*
 * Reacts to a choice in the share dialog. Action 0 is the add-friend entry: it opens the login
 * screen for a user with a negative login state, or else starts a friend request for the uid
 * stored in the dialog's tag.
 */
package com.belvenix.shakeshake;

import android.content.Intent;

import com.belvenix.popup.ShareDialog;
import com.belvenix.popup.ActionListener;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;

class FriendRequestDialogListener implements ActionListener {
	final MyVideoDetailActivity activity;
	FriendRequestDialogListener(MyVideoDetailActivity a) {
		this.activity = a;
	}
	@Override
	public void onItemClick(ShareDialog target, int action) {
		Intent intent = null;
		// Every other action value matches no case and is ignored.
		switch (action) {
		case 0: // add friend
			if (AppPrefs.getLoginState(activity) < 0) {
				//未登录先登录再加好友
				intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			} else {
				new AddFriendTask6(activity).execute((String)target.getTag());
			}
			break;
		}
	}
}
