/*
 * Sends the join request for one event, identified by the detail screen's joinId and the logged-in
 * user, and shows the server's message as a toast. A loading dialog covers the request. The
 * response is created on the UI thread, filled from the JSON reply in the background, and checked
 * afterwards.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.JoinActivityResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class JoinActivityLoadTask extends AsyncTask<Object, Integer, Void> {

	final JoinDetailActivity activity;
	/**
	 * Stays null until onPreExecute runs, hence the null check before dismiss.
	 */
	Dialog progressDialog = null;
	JoinActivityResponse response;
	
	JoinActivityLoadTask(final JoinDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		response = new JoinActivityResponse();
		progressDialog = LoadingDialogs.create(activity);
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(Object... args) {
		final StringBuilder requestUrl = new StringBuilder();
		requestUrl.append("http://api.shake.example/plugin.php?id=cutv_shake:api_get_activity");
		final StringBuilder requestParam = new StringBuilder();
		requestParam.append("&source=yaoyiyao");
		requestParam.append("&cflag=");
		requestParam.append(AppPrefs.getCflag(activity));
		requestParam.append("&Eid=");
		// Eid is the event id from the detail screen; Uid is the login state value from AppPrefs.
		requestParam.append(activity.joinId);
		requestParam.append("&Uid=");
		requestParam.append(AppPrefs.getLoginState(activity));
		requestParam.append("&time_str=");
		requestParam.append(Long.toString(System.currentTimeMillis()));
		
		final String jsonString = HttpApi.postEncryptedQuery(requestUrl.toString(), requestParam.toString());
		HttpApi.fillObjectFromJson(response, jsonString);
		
		return null;
	}

	/* 接口返回请求结果 */
	@Override
	protected void onPostExecute(Void result) {
		if(progressDialog != null) {
			progressDialog.dismiss();
		}
		if(response != null && "ok".equals(response.status)) {
			// An ok reply without data shows nothing, while ok with data and no both toast the
			// server message.
			if(response.data != null) {
				ToastUtil.showToast(activity, response.message);
			}
		} else if(response != null && "no".equals(response.status)) {
			ToastUtil.showToast(activity, response.message);
		}
	}

}
