/*
 * Fetches a live stream address and starts playback. onPreExecute shows a loading dialog,
 * doInBackground stores the channel details from params and posts the URL-encoded token, and
 * onPostExecute dismisses the dialog and acts on the reply. A reply of "0" shows an error toast, a
 * null or empty reply does nothing, and any other reply goes to ToastUtil.playStream with the
 * stored details.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;
import com.belvenix.mywidgets.LoadingDialogs;

// 直播获取url后台任务
class StreamUrlTask extends AsyncTask<Object, Object, Void> {
	String quality;

	String channelId;

	String channelName;

	final WatchJSActivity activity;

	StreamUrlTask(WatchJSActivity activity) {
		this.activity = activity;
	}

	Dialog progressDialog = null;

	/**
	 * Raw reply; it stays null if the encoding step throws, and onPostExecute then does nothing
	 * beyond closing the dialog.
	 */
	String result = null;

	@Override
	protected Void doInBackground(Object... params) {
		try {
			// params order is token, channel name, type ("TV" or "RADIO"), channel id. Fewer than four throws.
			quality = (String) params[2];
			channelId = (String) params[3];
			channelName = (String) params[1];
			result = HttpApi.postRequest("http://player.example/live.php?token="
					+ URLEncoder.encode((String) params[0], "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		if ("0".equals(this.result)) {
			ToastUtil.show(activity.activity, "服务器数据获取失败！");
		} else if (this.result != null && !"".equals(this.result)) {
			Log.e("WatchJSActivity", "returnString替换前 = " + this.result);
			// One stream host name is swapped for another before playback, and the reply is logged
			// before and after the swap.
			this.result = this.result.replace("tsl1.hls.example", "live.hls.example");
			Log.e("WatchJSActivity", "returnString替换后 = " + this.result);
			ToastUtil.playStream(activity.activity, this.result, channelName, channelId,
					activity.channelGroupId, quality);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialog = LoadingDialogs.create(activity.activity);
		progressDialog.show();
	}
}
