/*
 * Fetches the same invitation code as the SMS flow but passes it to WeChatShare as an invite share
 * instead of texting it. The response is created and the loading dialog shown on the UI thread,
 * the response is filled in the background, and onPostExecute dismisses the dialog before acting
 * on the status.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.InviteFriendResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;
import com.belvenix.util.WeChatShare;

class InviteShareTask extends AsyncTask<Object, Integer, Void> {

	final InviteFriendActivity activity;
	Dialog progressDialog;
	/**
	 * Filled by doInBackground and read only after it finishes.
	 */
	InviteFriendResponse response;
	
	InviteShareTask(final InviteFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		response = new InviteFriendResponse();
		progressDialog = LoadingDialogs.create(activity);
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(Object... args) {
		final StringBuilder requestUrl = new StringBuilder();
		requestUrl.append("http://api.shake.example/uc_yaoyiyao/synchronous.php?action=invitation_code");
		final StringBuilder requestParam = new StringBuilder();
		requestParam.append("&uid=");
		requestParam.append(Integer.toString(AppPrefs.getLoginState(activity)));
		requestParam.append("&time_str=");
		requestParam.append(Long.toString(System.currentTimeMillis()));
		requestParam.append("&imei=");
		requestParam.append(activity.deviceId);
		final String jsonString = HttpApi.postEncryptedQuery(requestUrl.toString(), requestParam.toString());
		HttpApi.fillObjectFromJson(response, jsonString);
		
		return null;
	}

	/* 接口返回请求结果 */
	@Override
	protected void onPostExecute(Void result) {
		// Dismissed before any branch, so it closes whatever the status.
		progressDialog.dismiss();
		if(response != null && "ok".equals(response.status)) {
			// Clears the app-wide pending share marker before starting this share; the launcher
			// icon is used as the share image.
			ToastUtil.pendingShare = null;
			WeChatShare.shareInvite(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher),
					response.data.invitation_code);
		} else if(response != null && "no".equals(response.status)) {
			ToastUtil.showToast(activity, response.message);
		}
	}

}
