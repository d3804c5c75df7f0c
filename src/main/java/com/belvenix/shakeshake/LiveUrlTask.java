/*
 * Fetches a live stream address in the background and then, on the UI thread, starts the player
 * with it. Callers pass four values in this order: an encoded request token, a display name, a
 * type string and an extra value. The last three are kept in fields so the post-execute step can
 * hand them to the player. A loading dialog is shown before the request and dismissed after it.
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

/**
 * 请求广播和电视的直播界面
 * 
 * @ClassName: LiveUrlTask
 */
class LiveUrlTask extends AsyncTask<java.lang.Object, Void, Void> {
	final MoreLiveActivity activity;

	LiveUrlTask(MoreLiveActivity activity) {
		this.activity = activity;
	}

	Dialog progressDialog = null;
	String streamUrl = null;
	String type, name, extra;

	protected Void requestStreamUrl(java.lang.Object... params) {
		try {
			extra = (String) params[3];
			type = (String) params[2];
			name = (String) params[1];
			String requestParam = (String) params[0];
			String url = "http://player.belvenix.com/live.php?token="
					+ URLEncoder.encode(requestParam, "UTF-8");
			streamUrl = HttpApi.postRequest(url);
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}

		return null;
	}

	protected void showStreamUrl(Void unused) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// A body of exactly "0" signals a server-side failure and only produces a toast; a null or
		// empty body ends quietly once the dialog is closed.
		if ("0".equals(streamUrl)) {
			ToastUtil.showToast(activity, "服务器数据获取失败！");
		} else if (streamUrl != null && !"".equals(streamUrl)) {
			Log.e("MoreLiveActivity", "returnString替换前 = " + streamUrl);
			// One host name in the returned address is swapped for another before playback starts.
			streamUrl = streamUrl.replace("tsl1.hls.belvenix.com",
					"yao.hls.belvenix.com");
			Log.e("MoreLiveActivity", "returnString替换后 = " + streamUrl);
			// 参数：流地址、名称、类型（电视or电台）等
			ToastUtil.startLivePlayer(activity, streamUrl, name, type, activity.categoryId, extra);
		}
	}

	@Override
	protected Void doInBackground(java.lang.Object... params) {
		return requestStreamUrl(params);
	}

	@Override
	protected void onPostExecute(Void unused) {
		showStreamUrl(unused);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = LoadingDialogs.createLoadingDialog(activity);
		progressDialog.show();
	}

}
