/*
 * Fetches the unread flags for the message screen. onPreExecute replaces activity.response with an
 * empty object. doInBackground fills it from an encrypted POST that carries cflag, a millisecond
 * timestamp and the login-state value as uid. onPostExecute rebinds the adapter so its badges
 * reflect the new flags, or shows the server message on status "no".
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.MyMessageFirstPageResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class MessageLoadTask extends AsyncTask<Object, Void, Void> {
	
	final MyMessageActivity activity;
	
	MessageLoadTask(MyMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Object... arg0) {
		// time_str differs on every call because it is the current time in milliseconds.
		String result = HttpApi.postEncryptedQuery("http://yao.belvenix.com/plugin.php?id=cutv_shake:api_get_my_notice_v2", "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity) + "&time_str=" + Long.toString(System.currentTimeMillis()) + "&uid=" + Integer.toString(AppPrefs.getLoginState(activity)));
		HttpApi.fillObjectFromJson(activity.response, result);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Any status other than "ok" or "no", including an unset one after a failed fill, changes
		// nothing on screen.
		if (activity.response != null && "ok".equals(activity.response.status)) {
			if (activity.response.data != null) {
				activity.adapter.notifyDataSetChanged();
			}
		}
		else if (activity.response != null && "no".equals(activity.response.status)) {
			ToastUtil.showToast(activity, activity.response.message);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.response = new MyMessageFirstPageResponse();
	}

}
