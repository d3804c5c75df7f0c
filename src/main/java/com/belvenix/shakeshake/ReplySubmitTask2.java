/*
 * Posts the reply text typed in the detail activity, and on success reloads the comment list from
 * page one. The task sets activity.replyResponse in onPreExecute, fills it in the background and
 * reads it in onPostExecute, with a loading dialog shown in between.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.MicroCommunityDetailComment;
import com.belvenix.response.ReplyResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;

class ReplySubmitTask2 extends AsyncTask<Object, Void, Void> {
	
	public ReplySubmitTask2(MyUGCDetailActivity a) {
		super();
		this.activity = a;
	}
	
	MyUGCDetailActivity activity;
	Dialog progressDialog;
	
	@Override
	protected Void doInBackground(Object... args) {
		String params = String.format("&source=yaoyiyao&cflag=%1$s&time_str=%2$s&username=%3$s&fid=%4$s&tid=%5$s&message=%6$s",
				AppPrefs.getCflag(activity), Long.toString(System.currentTimeMillis()), AppPrefs.getUserName(activity), activity.ugcTitle, activity.ugcId, activity.replyText);
		String json = HttpApi.postEncryptedQuery("http://api.example/plugin.php?id=cutv_shake:api_get_weiba_reply", params);
		HttpApi.fillObjectFromJson(activity.replyResponse, json);
		return null;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.replyResponse = new ReplyResponse();
		progressDialog = LoadingDialogs.create(activity);
		progressDialog.show();
	}
	@Override
	protected void onPostExecute(Void result) {
		progressDialog.dismiss();
		if (activity.replyResponse != null && "ok".equals(activity.replyResponse.status)) {
			activity.commentInput.setText("");
			//回复成功以后重新拉取列表
			activity.page = 1;
			// A fresh list replaces the old one instead of clearing it. The adapter reads
			// activity.replies on each call, so it picks up the new list, which
			// UgcDetailCommentsTask then fills with page one.
			activity.replies = new ArrayList<MicroCommunityDetailComment>();
			// Removing before adding leaves exactly one footer, whether or not paging had already
			// removed it. The false argument makes the footer unselectable.
			activity.listView.removeFooterView(activity.footerView);
			activity.listView.addFooterView(activity.footerView,null,false);
			new UgcDetailCommentsTask(activity).execute();
		} else if (activity.replyResponse != null && "no".equals(activity.replyResponse.status)) {
			ToastUtil.show(activity,activity.replyResponse.message);
		}
	}
	
}
