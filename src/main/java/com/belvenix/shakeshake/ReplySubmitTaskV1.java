/*
 * Submits a reply for MicroCommunityDetailActivity_V1 in the same three steps. onPreExecute sets a
 * fresh ReplyResponse and shows a loading dialog, doInBackground posts and fills it from the JSON
 * reply, and onPostExecute closes the dialog. On "ok" it rebuilds the comment list through
 * LoadDetailTask2. On "no" it shows the server's message, and any other outcome only closes the
 * dialog.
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

/**
 * Posts activity.replyText as a reply to the thread activity.id behind a progress dialog; on success the
 * replies are loaded again from page 1.
 */
class ReplySubmitTaskV1 extends AsyncTask<Object, Void, Void> {

	final MicroCommunityDetailActivity_V1 activity;
	Dialog progressDialog;

	ReplySubmitTaskV1(MicroCommunityDetailActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.response = new ReplyResponse();
		progressDialog = LoadingDialogs.create(activity);
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(Object... args) {
		// activity.name is sent as fid and activity.id as tid, with the current time in
		// milliseconds as time_str.
		String params = String.format("&source=yaoyiyao&cflag=%1$s&time_str=%2$s&username=%3$s&fid=%4$s&tid=%5$s&message=%6$s",
				AppPrefs.getCflag(activity), Long.toString(System.currentTimeMillis()), AppPrefs.getUserName(activity), activity.name, activity.id, activity.replyText);
		String json = HttpApi.postEncryptedQuery("http://api.example/plugin.php?id=cutv_shake:api_get_weiba_reply", params);
		HttpApi.fillObjectFromJson(activity.response, json);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		progressDialog.dismiss();
		if (activity.response != null && "ok".equals(activity.response.status)) {
			activity.commentInput.setText("");
			activity.page = 1;
			// A new empty list replaces the old rows before LoadDetailTask2 refills it from page
			// 1.
			activity.items = new ArrayList<MicroCommunityDetailComment>();
			activity.listView.removeFooterView(activity.footerView);
			// The footer is removed first so it is never attached twice, then added back as not
			// selectable for the reload.
			activity.listView.addFooterView(activity.footerView, null, false);
			new LoadDetailTask2(activity).execute();
		} else if (activity.response != null && "no".equals(activity.response.status)) {
			ToastUtil.show(activity, activity.response.message);
		}
	}
}
