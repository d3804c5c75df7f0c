/*
 * Resolves a playable address for one demandList row. The background step posts to the row's
 * video_info.v through HttpApi.postRequestRetry. The main thread then cuts out the text between
 * activity.highStreamInfo and activity.lowStreamInfo and trims it. The result goes to
 * ToastUtil.playVideo together with the title, categoryId and the row's tid.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;
import com.belvenix.mywidgets.LoadingDialogs;

//获取高清地址

class PlayVideoTask extends AsyncTask<Object, Object, Void> {

	final DemandListActivity activity;
	String videoUrl = null;
	Dialog progressDialog = null;
	/**
	 * Stays -1 until doInBackground reads the position, which onPostExecute treats as an error.
	 */
	int index = -1;

	PlayVideoTask(DemandListActivity a) {
		activity = a;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = LoadingDialogs.createLoadingDialog(activity);
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(Object... params) {
		index = (Integer) params[0];
		String url = activity.demandList.get(index).video_info.v;
		videoUrl = HttpApi.postRequestRetry(url);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// A null or empty reply also shows the server-error toast.
		if (videoUrl == null || "".equals(videoUrl) || index == -1) {
			ToastUtil.showToast(activity, "获取服务器数据错误！");
		} else {
			int hdposition = videoUrl.indexOf(activity.highStreamInfo);
			int lpposition = videoUrl.indexOf(activity.lowStreamInfo);
			if (hdposition != -1 && lpposition != -1) {
				// The high marker must come before the low one; for example, with markers "H:" and
				// "L:", the reply "H: a.m3u8 L: b" yields "a.m3u8".
				videoUrl = videoUrl.substring(hdposition
						+ activity.highStreamInfo.length(), lpposition).trim();
				ToastUtil.playVideo(activity, videoUrl, activity.title,
						activity.categoryId,//列表id
						activity.demandList.get(index).tid);//节目id
			} else {
				ToastUtil.showToast(activity, "视频地址获取失败！");
			}
		}
	}

}
