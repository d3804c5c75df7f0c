/*
 * Posts a like for the show identified by activity.extraText1 and extraText2 on behalf of the
 * stored user, showing a loading dialog meanwhile. On "ok" the like button switches to the like_on
 * background; "no" shows the server's message; other statuses change nothing.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.LikeResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class LikeTask extends AsyncTask<Object, Void, Void> {
	LikeResponse response;
	/**
	 * Starts as null, which is why handleResult checks it before dismissing.
	 */
	Dialog progressDialog = null;
	final MyShowDetailActivity_V1 activity;

	LikeTask(MyShowDetailActivity_V1 activity) {
		this.activity = activity;
	}

	protected Void sendLike(Object... params) {
		String testUrl = "http://shake.example/plugin.php?id=cutv_shake:api_get_myshows";
		// uid is the AppPrefs login state and username the stored name, both read on the
		// background thread.
		String urlParams = "&action=postlike&type=1&device=android&fid="
				+ activity.extraText2 + "&uid="
				+ AppPrefs.getLoginState(activity) + "&username="
				+ AppPrefs.getUserName(activity) + "&tid=" + activity.extraText1;
		String result = HttpApi.postEncryptedQuery(testUrl, urlParams);
		HttpApi.fillObjectFromJson(response, result);
		return null;
	}

	protected void handleResult(Void result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (response != null && "ok".equals(response.status)) {
			// This task only turns the button on; it never sets like_off.
			activity.likeButton.setBackgroundResource(R.drawable.like_on);
		} else if (response != null && "no".equals(response.status)) {
			ToastUtil.show(activity, response.message);
		}
	}

	@Override
	protected Void doInBackground(Object... params) {
		return sendLike(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		response = new LikeResponse();
		progressDialog = LoadingDialogs.create(activity);
		progressDialog.show();
	}
}
