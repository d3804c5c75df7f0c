/*
 * Posts a reply for the activity's thread while a loading dialog is shown. On success it clears
 * the input and reloads the comments from the first page. The reload replaces the comment list and
 * resets the footer, then chains a LoadCommentsTask that appends page 1 into the new empty list.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.CommentData;
import com.belvenix.response.ReplyResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;

class PostReplyTask extends AsyncTask<Object, Void, Void> {
	final VideoViewPlayingActivity activity;
	Dialog progressDialog;

	PostReplyTask(VideoViewPlayingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = LoadingDialogs.create(activity);
		progressDialog.show();
		activity.replyResponse = new ReplyResponse();
	}

	@Override
	protected Void doInBackground(Object... arg0) {
		String cipherDate = HttpApi.postEncryptedQuery("http://yao.shakeapp.example/plugin.php?id=cutv_shake:api_get_tv_reply",
				"&source=yaoyiyao"
				+ "&cflag=" + AppPrefs.getCflag(activity)
				+ "&time_str=" + Long.toString(System.currentTimeMillis())
				+ "&username=" + AppPrefs.getUserName(activity)
				+ "&fid=" + activity.fid
				+ "&tid=" + activity.tid
				+ "&message=" + activity.sourceUrl);
		HttpApi.fillObjectFromJson(activity.replyResponse, cipherDate);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		progressDialog.dismiss();
		if (activity.replyResponse != null && "ok".equals(activity.replyResponse.status)) {
			activity.commentInput.setText("");
			activity.playbackMode = 1;
			// A new empty list is set before reloading because LoadCommentsTask appends rather
			// than replaces.
			activity.comments = new ArrayList<CommentData>();

			// Removing before adding leaves a single, non-selectable footer, whether or not the
			// last load had already removed it.
			activity.listView.removeFooterView(activity.footerView);
			activity.listView.addFooterView(activity.footerView, null, false);

			new LoadCommentsTask(activity).execute();

		} else if (activity.replyResponse != null && "no".equals(activity.replyResponse.status)) {
			ToastUtil.show(activity, activity.replyResponse.message);
		}
	}
}
