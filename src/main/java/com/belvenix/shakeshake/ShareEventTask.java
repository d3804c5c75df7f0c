/*
 * Asks the server for a share link for the current event and hands it to the WeChat, Weibo or QQ
 * share helper picked by the platform key. The key arrives as the first execute argument, is
 * stored in platform during doInBackground, and is read again in onPostExecute to choose the
 * helper. The title comes from activity.detail, so the detail reply must have loaded before
 * sharing.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.JoinShareResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.QqShare;
import com.belvenix.util.ToastUtil;
import com.belvenix.util.WeChatShare;
import com.belvenix.util.WeiboShare;

class ShareEventTask extends AsyncTask<Object, Integer, Void> {

	final JoinDetailActivity activity;
	Dialog progressDialog = null;
	JoinShareResponse response;
	/**
	 * One of "weixin", "sina" or "QQ" from ShareChoiceListener, also sent to the server as
	 * terrace.
	 */
	String platform;
	
	ShareEventTask(final JoinDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		response = new JoinShareResponse();
		progressDialog = LoadingDialogs.create(activity);
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(Object... args) {
		// Written on the worker thread and read in onPostExecute, which AsyncTask runs after
		// doInBackground returns.
		platform = (String) args[0];
		
		final StringBuilder requestUrl = new StringBuilder();
		requestUrl.append("http://api.shake.example/plugin.php?id=cutv_shake:api_get_shareeventinfo");
		final StringBuilder requestParam = new StringBuilder();
		requestParam.append("&ChannelFlag=");
		requestParam.append(AppPrefs.getCflag(activity));
		requestParam.append("&activityId=");
		requestParam.append(activity.joinId);
		requestParam.append("&Uid=");
		requestParam.append(AppPrefs.getLoginState(activity));
		requestParam.append("&terrace=");
		requestParam.append(platform);
		
		final String jsonString = HttpApi.postEncryptedQuery(requestUrl.toString(), requestParam.toString());
		HttpApi.fillObjectFromJson(response, jsonString);
		
		return null;
	}

	/* 接口返回请求结果 */
	@Override
	protected void onPostExecute(Void result) {
		if(progressDialog != null) {
			progressDialog.dismiss();
		}
		if(response != null && "ok".equals(response.status)) {
			// data holds the share URL; a null or empty value shows an error toast instead of
			// sharing.
			if(response.data != null && !"".equals(response.data)) {
				Log.e(JoinDetailActivity.class.getSimpleName(), "地址 = " + response.data);
				// Uses the event image when the helper can supply it, otherwise the launcher icon.
				Bitmap thumbnail = activity.helper.loadBitmap(activity.imageUrl);
		    	if(thumbnail == null) {
		    		thumbnail = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
		    	}
		    	if("weixin".equals(platform)) { // 微信分享
		    		WeChatShare.shareWebpage(activity, thumbnail, activity.detail.data.Subject, response.data);
		    	} else if("sina".equals(platform)) { // 微博分享
		    		WeiboShare.shareToWeibo(activity, activity.detail.data.Subject, thumbnail, response.data);
		    	} else if("QQ".equals(platform)) { // QQ分享
		    		// The QQ helper gets the image URL rather than the bitmap, plus the activity's
		    		// listener for the result.
		    		QqShare.shareToQq(activity, activity.detail.data.Subject, response.data, activity.imageUrl, activity.shareListener);
		    	}
			} else {
				ToastUtil.showToast(activity, "分享地址异常！");
			}
		} else if(response != null && "no".equals(response.status)) {
			ToastUtil.showToast(activity, response.message);
		}
	}

}
