/*
 * Posts a reply to the topic shown by CompereTieDetailActivity and, on success, reloads the
 * replies from the first page. A loading dialog and a fresh reply response are set up on the UI
 * thread, and the worker posts the query and fills that response. The result step then either
 * resets the reply list or shows the server's refusal as a toast.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.response.MicroCommunityDetailComment;
import com.belvenix.response.ReplyResponse;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 *跟帖任务
 *
 */
class ReplyTask extends AsyncTask<Object, Object, Void> {
	Dialog dialog;

	final CompereTieDetailActivity activity;

	ReplyTask(CompereTieDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Object... params) {
		return postReply(params);
	}
	@Override
	protected void onPostExecute(Void result) {
		handleReplyResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = LoadingDialogs.createLoadingDialog(activity);
		dialog.show();
		// Created before the background step because postReply fills it in place.
		activity.replyResponse = new ReplyResponse();

	}

	protected Void postReply(Object... params) {
		// The timestamp is the current time in milliseconds. Username, tid, fid and message are
		// each URL-encoded, so spaces or & inside them stay within their own parameter.
		String str = HttpApi.postEncryptedQuery("http://shake.example/plugin.php?id=shake_plugin:api_host_reply",
				"&source=yaoyiyao" + "&cflag=" + AppPrefs.getCflag(activity) + "&time_str="
						+ Long.toString(System.currentTimeMillis()) +	//时间戳参数名
						"&username="+encodeParam(AppPrefs.getUserName(activity))+		//用户名参数名
						"&tid="+encodeParam(activity.tid)+								//主题id 参数名
						"&fid="+encodeParam(activity.fid)+								//栏目id参数名
						"&message="+encodeParam(activity.replyMessage));							//跟帖内容参数名
		HttpApi.fillObjectFromJson(activity.replyResponse, str);
		return null;
		
	}

	private static String encodeParam(Object value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}


	protected void handleReplyResult(Void result) {
		dialog.dismiss();
		// Only ok and no are acted on; any other status just closes the dialog.
		if(activity.replyResponse!=null&&"ok".equals(activity.replyResponse.status)){
			//跟帖成功
			activity.editTextReply.setText("");
			// The page counter restarts so the reload fetches the first page.
			activity.pageIndex = 1;
			// A new empty list means the reload replaces the replies rather than extending them,
			// and the adapter sees it because it reads activity.comments on each call. The footer
			// is then removed and added again, so exactly one is present whether or not an earlier
			// load dropped it.
			activity.comments = new ArrayList<MicroCommunityDetailComment>();
			//先删除footer view
			activity.listView.removeFooterView(activity.footerView);
			//再添加footer view
			activity.listView.addFooterView(activity.footerView, null, false);
			// Loads the first page into the new list.
			new CompereTieCommentLoadTask(activity).execute();
		}else if(activity.replyResponse!=null&&"no".equals(activity.replyResponse.status)){
			//跟帖失败
			ToastUtil.showToast(activity ,activity.replyResponse.message);
		}
		
	}
}
