/*
 * Sends a friend request in the background while a loading dialog is shown, then shows the
 * server's message as a toast. onPreExecute runs on the UI thread before doInBackground, so it
 * creates both the response object and the dialog first. doInBackground posts the query and fills
 * that object, and onPostExecute dismisses the dialog and reports the result.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.AddFriendEachother;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class AddFriendTask6 extends AsyncTask<Object, Void, Void> {
	final MyVideoDetailActivity activity;
	Dialog progressDialog;
	String targetUid;
	AddFriendEachother response;
	AddFriendTask6(MyVideoDetailActivity a) {
		super();
		this.activity = a;
	}
	@Override
	protected Void doInBackground(Object... args) {
		targetUid = (String) args[0];
		String params = String.format("&source=yaoyiyao&cflag=%1$s&fuid=%2$s&uid=%3$s",
				AppPrefs.getCflag(activity), targetUid, Integer.toString(AppPrefs.getLoginState(activity)));
		String json = HttpApi.postEncryptedQuery("http://api.example/plugin.php?id=cutv_shake:api_apply_friend", params);
		HttpApi.fillObjectFromJson(response, json);
		return null;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		response = new AddFriendEachother();
		progressDialog = LoadingDialogs.create(activity);
		progressDialog.show();
	}
	@Override
	protected void onPostExecute(Void result) {
		progressDialog.dismiss();
		// Only the statuses "ok" and "no" produce a toast; any other status closes the dialog
		// without feedback.
		if (response != null && "ok".equals(response.status)) {
			ToastUtil.show(activity,response.message);
		} else if (response != null && "no".equals(response.status)) {
			ToastUtil.show(activity,response.message);
		}
	}
}
