/*
 * Sends a friend request for one user id in the background and reports the server's reply as a
 * toast. First the UI thread creates the empty response object and shows a loading dialog. Then
 * the worker thread posts the query and fills that same object from the JSON. Finally the UI
 * thread dismisses the dialog and shows the message. The caller passes the friend's id as the
 * single execute argument.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.response.AddFriendEachother;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class AddFriendTask3 extends AsyncTask<Object, Object, Void> {
	String friendUid;
	Dialog dialog;
	final CompereTieDetailActivity_V1 activity;

	AddFriendTask3(CompereTieDetailActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Object... params) {
		return addFriend(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleAddFriendResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Created here, before the background step, because addFriend fills this object in place
		// rather than returning a new one.
		response = new AddFriendEachother();
		dialog = LoadingDialogs.createLoadingDialog(activity);
		dialog.show();

	}

	/**
	 * Written in onPreExecute, filled on the worker thread, and read in handleAddFriendResult, so
	 * these three steps must run in that order.
	 */
	AddFriendEachother response;

	protected Void addFriend(Object... params) {
		friendUid = (String) params[0];
		// The login state doubles as the uid parameter. The friend id is URL-encoded so that
		// characters such as & cannot split the query.
		final String json = HttpApi.postEncryptedQuery("http://shake.example/plugin.php?id=shake_plugin:api_apply_friend", "&source=yaoyiyao" + "&cflag="
				+ AppPrefs.getCflag(activity) + "&fuid=" + encodeParam(friendUid) + "&uid="
				+ Integer.toString(AppPrefs.getLoginState(activity)) );
		HttpApi.fillObjectFromJson(response, json);
		return null;
	}

	/**
	 * A null value becomes the text null through String.valueOf. The raw text is returned only if
	 * UTF-8 is reported as unsupported.
	 */
	private static String encodeParam(Object value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	protected void handleAddFriendResult(Void result) {
		dialog.dismiss();
		// Only the statuses ok and no produce a toast. Any other status just closes the dialog.
		if (response != null && "ok".equals(response.status)) {
			ToastUtil.showToast(activity, response.message);
		} else if (response != null && "no".equals(response.status)) {
			ToastUtil.showToast(activity, response.message);
		}
	}
}
