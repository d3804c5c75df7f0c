/*
 * Asks the server for the points earned by one shake and shows them as a toast. It then re-arms
 * shaking by cancelling vibration and re-registering the shake sensor. Each phase runs only while
 * ShakeActivity is not paused, and the AppPrefs login state is sent as the uid.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.ShakeScoreResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class ShakeScoreTask extends AsyncTask<Object, Object, Void> {
	final ShakeActivity activity;
	Dialog dialog;
	ShakeScoreResponse response;

	ShakeScoreTask(ShakeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!activity.paused) {
			dialog = LoadingDialogs.createLoadingDialog(activity);
			if (dialog != null) {
				dialog.show();
			}
			response = new ShakeScoreResponse();
		}
	}

	@Override
	protected Void doInBackground(Object... params) {
		if (!activity.paused) {
			try {
				String url = "http://yaoapi.shaketv.example/shake.php?";
				String tag = "uid="
						+ Integer.toString(AppPrefs.getLoginState(activity))
						+ "&source=yaoyiyao&cflag="
						+ AppPrefs.getCflag(activity) + "&time_str="
						+ Long.toString(System.currentTimeMillis());
				String str = HttpApi.postEncryptedQuery(url, tag);
				HttpApi.fillObjectFromJson(response, str);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (!activity.paused) {
			if (dialog != null) {
				dialog.dismiss();
			}
			if (response.status != null && "ok".equals(response.status)) {
				// Zero and non-zero points get different toasts. Only the non-zero one also shows
				// total_score.
				if (response.add_score == 0) {
					ToastUtil
							.showToast(activity, "哎呀！摇得" + response.add_score + "点积分，再接再厉！");
				} else {
					ToastUtil.showToast(activity, "恭喜！摇得" + response.add_score
							+ "点积分，继续加油！累计摇得积分" + response.total_score);
				}
			} else if (response.status != null && "no".equals(response.status)) {
				ToastUtil.showToast(activity, response.message);
			} else {
				Log.i(activity.tag, "获取积分超时！");
			}
			// Ends the cycle begun in ShakeCallback2, which unregistered the sensor; without
			// register() no further shake is detected.
			activity.vibrator.cancel();
			activity.shakeSensor.register();
		}
	}
}
