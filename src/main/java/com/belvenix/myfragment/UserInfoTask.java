/*
 * Refreshes the user center from the server after the fragment's views are built. doInBackground
 * posts an encrypted query with the user id, channel flag and current time, then fills a
 * UserInfoResponse. On an ok status with data, onPostExecute updates the avatar, credit score,
 * sign-in row and nickname. It also stores the avatar URL, nickname and sign-in state for later
 * screens.
 */
package com.belvenix.myfragment;

import android.os.AsyncTask;
import android.view.View;

import com.belvenix.response.UserInfoResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;

class UserInfoTask extends AsyncTask<Object, Void, Void> {
	final UserCenterFragment fragment;
	UserInfoResponse userInfo;

	UserInfoTask(UserCenterFragment fragment) {
		this.fragment = fragment;
	}

	protected Void fetchUserInfo(Object... params) {
		userInfo = new UserInfoResponse();
		String url = "http://shake.example/plugin.php?id=app_shake:user_info";
		String plainQuery = "uid="
				+ Integer.toString(AppPrefs.getLoginState(fragment.activity))
				+ "&source=yaoyiyao&cflag="
				+ AppPrefs.getCflag(fragment.activity) + "&time_str="
				+ Long.toString(System.currentTimeMillis());
		String content = HttpApi.postEncryptedQuery(url, plainQuery);
		HttpApi.fillObjectFromJson(userInfo, content);
		return null;
	}

	protected void applyUserInfo(Void result) {
		if (userInfo != null && "ok".equals(userInfo.status)
				&& userInfo.data != null) {
			// The avatar is reloaded only when the server URL differs from the saved one, and an
			// empty URL shows the default head image.
			if (!userInfo.data.avator
					.equals(AppPrefs.getUserHead(fragment.activity))) {
				AppPrefs.setUserHead(fragment.activity, userInfo.data.avator);
				if (!"".equals(userInfo.data.avator)) {
					fragment.imageLoader.showImageWithPlaceholder(
							userInfo.data.avator, fragment.avatarView, false);
				} else {
					fragment.avatarView
							.setImageResource(R.drawable.user_default_head);
				}
			}
			// The progress bar gives way to the credit score only when the reply is ok with data;
			// otherwise both stay as the layout left them.
			fragment.progressBar.setVisibility(View.INVISIBLE);
			fragment.scoreView.setText(userInfo.data.credits);
			fragment.scoreView.setVisibility(View.VISIBLE);

			// Only the string 0 counts as not signed. Any other issign value, including null,
			// counts as signed and sets lastPage to 1, the same value initViews and SignInTask
			// use.
			if ("0".equals(userInfo.data.issign)) {
				HttpApi.lastPage = 0;
				fragment.signed = false;
				fragment.signLayout.setBackgroundResource(R.drawable.uc_item_btn);
				fragment.signIconView.setImageResource(R.drawable.signicon);
				fragment.signTextView.setText("签到");
			} else {
				HttpApi.lastPage = 1;
				fragment.signed = true;
				fragment.signLayout.setBackgroundResource(R.drawable.uc_item_btn);
				fragment.signIconView.setImageResource(R.drawable.signedicon);
				fragment.signTextView.setText("已签到");
			}
			fragment.signLayout.setVisibility(View.VISIBLE);

			// A null or empty nickname leaves the shown name and the saved nickname unchanged.
			if (userInfo.data.nickname != null
					&& !"".equals(userInfo.data.nickname)) {
				fragment.nameView.setText(userInfo.data.nickname);
				AppPrefs.setNickName(fragment.activity, userInfo.data.nickname);
			}
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		applyUserInfo(result);
	}

	@Override
	protected Void doInBackground(Object... params) {
		return fetchUserInfo(params);
	}
}
