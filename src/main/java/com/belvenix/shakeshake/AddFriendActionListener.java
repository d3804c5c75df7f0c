/*
 * Handles a tap in the share dialog on the detail screen. Only the first item does anything: a
 * signed-out user is sent to the login screen, and a signed-in user starts a friend request for
 * the user id kept in the dialog's tag.
 */
package com.belvenix.shakeshake;

import android.content.Intent;

import com.belvenix.popup.ShareDialog;
import com.belvenix.popup.ActionListener;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;

/**
 *
 * 添加好友监听器
 */
class AddFriendActionListener implements ActionListener {

	final CompereTieDetailActivity_V1 activity;
	
	AddFriendActionListener(CompereTieDetailActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(ShareDialog item, int position) {
		if (position == 0) {
			final int loginstate = AppPrefs.getLoginState(activity);
			// A negative login state means no one is signed in. Any other value is later sent to
			// the server as the uid.
			if (loginstate < 0) {
				// 未登陆状态
				final Intent i = new Intent(activity, LoginActivity.class);
				activity.startActivity(i);
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			} else {
				// 启动添加好友任务
				new AddFriendTask3(activity).execute((String) item.getTag());
			}
		}
	}

}
