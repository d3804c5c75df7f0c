/*
 * Asks the server whether the logged-in user has new comments and switches the right button's
 * background to match. onPreExecute creates a fresh MyReplyResponse, the background step fills it
 * using the saved cflag and login uid, and updateReplyNoticeIcon reads it on the UI thread.
 */
package com.belvenix.shakeshake;

import static com.belvenix.util.HttpApi.fillObjectFromJson;
import static com.belvenix.util.HttpApi.postEncryptedQuery;

import android.os.AsyncTask;

import com.belvenix.response.MyReplyResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

class ReplyNoticeTask extends AsyncTask {


	/**
	 * Shared between the background fill and the UI-thread update; replaced before each run.
	 */
	MyReplyResponse response;
	final MicroCommunityActivity_V1 activity;

	ReplyNoticeTask(MicroCommunityActivity_V1 activity) {
		super();
		this.activity = activity;
	}

	protected Void fetchReplyNotice(Object... args) {
		String strResult = postEncryptedQuery("http://api.shake.example/plugin.php?id=cutv_shake:api_get_wb_notice_v2", "&source=yaoyiyao"
                + "&cflag=" + AppPrefs.getCflag(activity) + "&uid=" + Integer.toString(AppPrefs.getLoginState(activity))
                + "&time_str="
                + Long.toString(System.currentTimeMillis()));
		fillObjectFromJson(response, strResult);
		return null;
	}

	protected void updateReplyNoticeIcon(Void result) {
		if (response != null && "ok".equals(response.status)) {
			// Only newcomment equal to "0" shows the plain icon; any other value, or missing data,
			// shows the highlighted icon.
			if (response.data != null && "0".equals(response.data.newcomment)) {
				activity.buttonRight.setBackgroundResource(R.drawable.myugc_btn);
			} else {
				activity.buttonRight
						.setBackgroundResource(R.drawable.myugc_p_btn);
			}
		} else if (response != null && "no".equals(response.status)) {
			ToastUtil.showMessage(activity, response.message);
		}
	}

	@Override
	protected Object doInBackground(Object... args) {
		return fetchReplyNotice(args);
	}

	@Override
	protected void onPostExecute(Object result) {
		updateReplyNoticeIcon((Void) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		response = new MyReplyResponse();
	}
}
