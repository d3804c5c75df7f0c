/*
 * Resolves a channel's playable stream address in the background and hands it to the live player.
 * The caller passes four strings in this order: request token, title, type and flag.
 * doInBackground keeps the last three and posts the URL-encoded token. onPostExecute dismisses the
 * loading dialog, then either reports a failure or starts playback with the activity's
 * channelSource.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class FetchStreamUrlTask extends AsyncTask<Object, Void, Void> {
	final HometownChannelActivity activity;
	Dialog loadingDialog = null;
	String resultUrl = null;
	String title;
	String type;
	String flag;

	FetchStreamUrlTask(HometownChannelActivity theActivity) {
		activity = theActivity;
	}

	protected Void requestStreamUrl(Object... params) {

		try {
			flag = (String) params[3];
			type = (String) params[2];
			title = (String) params[1];
			// Java always supports UTF-8, so this catch only satisfies the checked exception; if
			// it did run, resultUrl would stay null.
			resultUrl = HttpApi.postRequest("http://player.tvportal.example/live.php?token=" + URLEncoder.encode((String) params[0], "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onStreamUrlFetched(Void result) {
		if (null != loadingDialog) {
			loadingDialog.dismiss();
		}
		// A reply of 0 shows a failure toast, a null or empty reply does nothing, and any other
		// reply has its host rewritten before playback.
		if ("0".equals(resultUrl)) {
			ToastUtil.show(activity, "服务器数据获取失败！");

		} else if (null != resultUrl && !"".equals(resultUrl)) {
			Log.e("HometownChannelActivity", "returnString替换前 = "+ resultUrl);
			resultUrl = resultUrl.replace("tsl1.hls.tvportal.example", "yao.hls.tvportal.example");
			Log.e("HometownChannelActivity", "returnString替换后 = "+ resultUrl);
			ToastUtil.playLive(activity, resultUrl, title, type, activity.channelSource, this.flag);
		}

	}

	@Override
	protected Void doInBackground(Object... params) {
		return requestStreamUrl(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onStreamUrlFetched(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog = LoadingDialogs.create(activity);
		loadingDialog.show();
	}

}
