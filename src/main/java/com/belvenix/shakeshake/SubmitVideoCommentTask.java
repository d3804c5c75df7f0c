/*
 * Posts the activity's reply text as a comment. On success it restarts the comment list from page
 * 1 by chaining a LoadVideoDetailTask. onPreExecute shows the dialog and installs a fresh
 * ReplyResponse for the background step to fill, and onPostExecute reads that response.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.MyShowCommentListData;
import com.belvenix.response.ReplyResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;

class SubmitVideoCommentTask extends AsyncTask<Object, Void, Void> {

	Dialog dialog;
	final MyVideoDetailActivity activity;

	SubmitVideoCommentTask(final MyVideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Object... arg0) {
		String param = "&mod=m&ac=r&action=postcomment&uid="
				+ AppPrefs.getLoginState(activity) + "&username="
				+ AppPrefs.getUserName(activity) + "&eid=" + activity.ugcId
				+ "&message=" + activity.replyText;

		String result = HttpApi.postReplyQuery(
				"http://service.example/peopleservice/danqinmama/index.php", param);

		HttpApi.fillObjectFromJson(activity.replyResponse, result);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		dialog.dismiss();
		if ((activity.replyResponse != null)
				&& "ok".equals(activity.replyResponse.status)) {
			activity.commentInput.setText("");

			// Resets paging and replaces the comment list before the reload, so page 1 is not
			// appended to the old rows. The adapter reads activity.comments on each call, so it
			// sees the new list.
			activity.page = 1;
			activity.comments = new ArrayList<MyShowCommentListData>();

			// Removing and then re-adding leaves exactly one footer, whether or not an earlier
			// load had removed it.
			activity.listView.removeFooterView(activity.footerView);
			activity.listView.addFooterView(activity.footerView, null, false);

			// The count is raised locally, e.g. 7 becomes "8评论".
			activity.commentCount++;
			activity.commentTab.setText(activity.commentCount + "评论");

			new LoadVideoDetailTask(activity).execute();

		} else if ((activity.replyResponse != null)
				&& "no".equals(activity.replyResponse.status)) {
			ToastUtil.show(activity, activity.replyResponse.message);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = LoadingDialogs.create(activity);
		dialog.show();
		activity.replyResponse = new ReplyResponse();
	}
}
