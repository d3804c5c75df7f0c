/*
 * Posts a comment from MyShowDetailActivity and, on success, reloads that activity's comment list
 * through DetailLoadTask2. onPreExecute shows a loading dialog and sets a fresh ReplyResponse on
 * the activity. The background step posts the request and fills that response from JSON, and
 * onPostExecute acts on it. The fid, tid and message come from the activity's sourceId,
 * headImageUrl and commentText fields.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.ReplyResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;

class CommentSubmitTask extends AsyncTask<Object, Void, Void> {
	final MyShowDetailActivity activity;

	CommentSubmitTask(MyShowDetailActivity activity) {
		this.activity = activity;
	}

	Dialog progressDialog;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = LoadingDialogs.create(activity);
		progressDialog.show();
		// The fresh response object ensures the result read afterwards belongs to this post and
		// not an earlier one.
		activity.replyResponse = new ReplyResponse();
	}

	protected Void sendComment(Object... params) {
		String testUrl = "http://shake.example/plugin.php?id=cutv_shake:api_get_myshows";
		// uid is the AppPrefs login state and username the stored user name, both read on the
		// background thread.
		String urlParams = "&action=postcomment&uid="
				+ AppPrefs.getLoginState(activity) + "&username="
				+ AppPrefs.getUserName(activity) + "&fid="
				+ activity.sourceId + "&tid="
				+ activity.headImageUrl + "&message="
				+ activity.commentText;
		String result = HttpApi.postReplyQuery(testUrl, urlParams);
		HttpApi.fillObjectFromJson(activity.replyResponse, result);
		return null;
	}

	protected void handleResult(Void result) {
		progressDialog.dismiss();
		// Only "ok" clears the input and reloads; "no" shows the server's message; any other
		// status only dismisses the dialog.
		if (activity.replyResponse != null
				&& "ok".equals(activity.replyResponse.status)) {
			activity.commentInput.setText("");
			// reload the comment list from the first page
			activity.page = 1;
			// The comments list is replaced and the footer removed before being re-added, so
			// DetailLoadTask2 starts page 1 on an empty list with exactly one footer.
			activity.comments = new ArrayList<>();
			activity.listView.removeFooterView(activity.footerView);
			activity.listView.addFooterView(activity.footerView, null, false);
			DetailLoadTask2 task = new DetailLoadTask2(activity);
			task.execute();
		} else if (activity.replyResponse != null
				&& "no".equals(activity.replyResponse.status)) {
			ToastUtil.show(activity, activity.replyResponse.message);
		}
	}

	@Override
	protected Void doInBackground(Object... params) {
		return sendComment(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleResult(result);
	}
}
