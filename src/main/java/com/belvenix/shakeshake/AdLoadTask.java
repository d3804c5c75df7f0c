/*
 * Fetches the shake-screen ad in the background and, on success, shows its image in
 * ShakeActivity.adView with a drop animation. onPreExecute replaces activity.adInfo,
 * doInBackground fills it from the JSON reply, and onPostExecute reads it on the UI thread.
 * AdClickListener reads the same object.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;
import android.view.View;

import com.belvenix.response.ShakeADResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

//加载广告图任务类
class AdLoadTask extends AsyncTask<Object, Object, Void> {
	final ShakeActivity activity;

	AdLoadTask(ShakeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A fresh empty response, so an earlier ad's status and link are not reused while this
		// request runs.
		activity.adInfo = new ShakeADResponse();
	}

	@Override
	protected Void doInBackground(Object... params) {
		String url = "http://yao.shaketv.example/plugin.php?id=plugin_shake:api_get_adsfig";
		String tag = "&source=yaoyiyao&position=yyjf&cflag="
				+ AppPrefs.getCflag(activity) + "&time_str="
				+ Long.toString(System.currentTimeMillis());
		String str = HttpApi.postEncryptedQuery(url, tag);
		HttpApi.fillObjectFromJson(activity.adInfo, str);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Status "ok" with a missing or empty img shows nothing, and "no" shows the server
		// message. Any other status, such as null after a failed request, leaves the screen
		// unchanged.
		if (activity.adInfo != null && "ok".equals(activity.adInfo.status)) {
			if (activity.adInfo.data != null
					&& activity.adInfo.data.img != null
					&& !"".equals(activity.adInfo.data.img)) {
				activity.repository.showImageWithPlaceholder(
						activity.adInfo.data.img, activity.adView, false);
				activity.adView.setVisibility(View.VISIBLE);
				activity.adView.startAnimation(activity.dropAnimation);
			}
		} else if (activity.adInfo != null
				&& "no".equals(activity.adInfo.status)) {
			ToastUtil.showToast(activity, activity.adInfo.message);
		}
	}
}
