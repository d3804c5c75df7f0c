/*
 * Reports one shake to the server and shows the outcome as a toast. Afterwards it cancels the
 * shake timer and re-registers the shake detector so the next shake can be caught. Each step first
 * checks activity.isStopped and returns at once if it is set, which also leaves the timer and
 * detector untouched. The reply is kept in this task's own response field, not on the activity.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import com.belvenix.response.LiveShakeResponse;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class LiveShakeTask extends AsyncTask<Object, Integer, Void> {
	Dialog progressDialog = null;
	LiveShakeResponse response;

	final AdvertisementShakeActivity activity;
	
	LiveShakeTask(AdvertisementShakeActivity adverShakeAct) {
		activity = adverShakeAct;
	}
	
	protected Void requestLiveShake(Object... params) {
		if (activity.isStopped) {
			return null;
		}
		String jString;
		try {
			String query = "uid="
					+ Integer.toString(AppPrefs.getLoginState(activity))
					+ "&source=" + "yaoyiyao" + "&cflag="
					+ AppPrefs.getCflag(activity) + "&time_str=" + Long.toString(System.currentTimeMillis());
			jString = HttpApi.postEncryptedQuery(
					"http://shake.example/hd/api.php/shakegg", query);
			// The response object is created only after the post returns, so if the request
			// throws, response stays null and the result step takes the log branch.
			response = new LiveShakeResponse();
			HttpApi.fillObjectFromJson(response, jString);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
		
	}
	

	protected void showLiveShakeResult(Void result) {
		if (activity.isStopped) {
			return;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		// Both "ok" and "no" show the server's message, while a missing reply or a null status is
		// only logged.
		if (response != null && response.status != null && "ok".equals(response.status)) {
			ToastUtil.showToast(activity, response.message);
		} else if (response != null && response.status != null && "no".equals(response.status)) {
			ToastUtil.showToast(activity,
					response.message);
		} else {
			Log.i("AdvertisementShakeActivity", "获取积分超时！");
		}
		// The timer is cancelled before the detector is registered again, so shake detection
		// resumes only once this result is handled.
		activity.shakeTimer.cancel();
		activity.shakeDetector.register();
	}

	@Override
	protected Void doInBackground(Object... params) {
		return requestLiveShake(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showLiveShakeResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (activity.isStopped) {
			return;
		}
		progressDialog = LoadingDialogs
				.create(activity);
		if (progressDialog != null) {
			progressDialog.show();
		}
	}
}
