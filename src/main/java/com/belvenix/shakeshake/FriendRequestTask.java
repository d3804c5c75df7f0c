/*
 * Sends a friend request for the uid passed as the first execute argument and toasts the server's
 * reply. onPreExecute creates the response object and shows a loading dialog. The background step
 * builds the request from AppPrefs values and fills the response from JSON, and onPostExecute
 * dismisses the dialog and shows the message.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.AddFriendEachother;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class FriendRequestTask extends AsyncTask<Object, Void, Void> {
	AddFriendEachother response;
	Dialog progressDialog;
	final MyShowDetailActivity_V1 activity;
	String friendUid;

	FriendRequestTask(MyShowDetailActivity_V1 activity) {
		this.activity = activity;
	}

	protected Void sendRequest(Object... params) {
		// params[0] must be a String uid; executing with no argument throws here.
		friendUid = (String) params[0];
		String testUrl = "http://shake.example/plugin.php?id=cutv_shake:api_apply_friend";
		// source is fixed, cflag comes from AppPrefs, and uid is the login state written in
		// decimal.
		String urlParams = "&source=yaoyiyao&cflag="
				+ AppPrefs.getCflag(activity) + "&fuid=" + friendUid + "&uid="
				+ Integer.toString(AppPrefs.getLoginState(activity));
		String result = HttpApi.postEncryptedQuery(testUrl, urlParams);
		HttpApi.fillObjectFromJson(response, result);
		// The raw reply is printed to standard output.
		System.out.println("addFriendEachother===========" + result);
		return null;
	}

	protected void handleResult(Void result) {
		progressDialog.dismiss();
		// Both "ok" and "no" show the server's message; any other status only closes the dialog.
		if (response != null && "ok".equals(response.status)) {
			ToastUtil.show(activity, response.message);
		} else if (response != null && "no".equals(response.status)) {
			ToastUtil.show(activity, response.message);
		}
	}

	@Override
	protected Void doInBackground(Object... params) {
		return sendRequest(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The response object is created before the background step so fillObjectFromJson has
		// something to fill.
		response = new AddFriendEachother();
		progressDialog = LoadingDialogs.create(activity);
		progressDialog.show();
	}
}
