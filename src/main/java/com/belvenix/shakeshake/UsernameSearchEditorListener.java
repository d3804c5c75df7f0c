/*
 * Handles the search key or Enter in the add-friends keyword field. An empty keyword triggers a
 * toast and a shake of the search box; otherwise a friend search task starts.
 */
package com.belvenix.shakeshake;

import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;

class UsernameSearchEditorListener implements TextView.OnEditorActionListener {
	
	final AddFriends activity;
	
	UsernameSearchEditorListener(AddFriends activity) {
		this.activity = activity;
	}
	
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean result = false;

		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

			// A hardware Enter produces a down and an up event. Only the down event goes on, and
			// the up event is consumed, so the search runs once.
			if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
				return true;
			}

			// 软键盘回车事件
			activity.keyword = activity.keywordInput.getText().toString().trim();

			if ("".equals(activity.keyword) || activity.keyword == null) {
				// 关键字为空
				ToastUtil.showToast(activity, R.string.enterusernamemobil);

				// 抖动搜索框
				Animation shakeAnim = AnimationUtils.loadAnimation(activity,
						R.anim.shake);
				activity.searchBox.startAnimation(shakeAnim);
			} else {
				// 开始搜索好友
				new SearchFriendsTask(activity).execute();
			}
			// Returning true marks the action as handled; all other actions fall through and
			// return false.
			result = true;
		}
		return result;
	}
}
