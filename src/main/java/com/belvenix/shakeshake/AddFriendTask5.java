/*
 * Sends a friend request for one user id off the main thread and toasts the server's reply.
 * onPreExecute creates the response object and shows a loading dialog. The background step posts
 * the request and fills that same object from the JSON reply. onPostExecute dismisses the dialog
 * and shows the returned message.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.response.AddFriendEachother;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

// 添加好友的异步操作
class AddFriendTask5 extends AsyncTask<Object, Void, Void> {

	String friendUid;
	Dialog progressDialog;
	AddFriendEachother response;

	final MyShowDetailActivity activity;

	AddFriendTask5(MyShowDetailActivity activity) {
		this.activity = activity;
	}

	protected Void sendFriendRequest(Object... obj) {
		// The first execute argument must be the friend's uid as a String; ShareListener2 passes
		// the share dialog's tag here.
		friendUid = (String) obj[0];

		String jsStr = HttpApi.postEncryptedQuery(
				"http://api.shake.example/plugin.php?id=app_shake:api_apply_friend", "&source=yaoyiyao&cflag="
						+ AppPrefs.getCflag(activity) + "&fuid=" + friendUid
						+ "&uid=" + Integer.toString(AppPrefs.getLoginState(activity)));

		HttpApi.fillObjectFromJson(response, jsStr);
		return null;
	}

	protected void showFriendResult(Void result) {
		progressDialog.dismiss();

		// Only "ok" and "no" show the server's message; any other status, or none, just closes the
		// dialog.
		if (response != null && "ok".equals(response.status)) {
			ToastUtil.show(activity, response.message);

		} else if (response != null && "no".equals(response.status)) {
			ToastUtil.show(activity, response.message);

		}
	}

	@Override
	protected Void doInBackground(Object... params) {
		return sendFriendRequest(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showFriendResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		response = new AddFriendEachother();

		progressDialog = LoadingDialogs.create(activity);
		progressDialog.show();
	}

}
