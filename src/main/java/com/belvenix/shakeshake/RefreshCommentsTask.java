/*
 * Reloads the first page of replies from scratch while a loading dialog is shown, and stops the
 * swipe-refresh spinner when done. Before the request it replaces the shared response and resets
 * the page to 1. Afterwards it builds a new comment list and adapter and re-adds the footer. It
 * then applies the reply as LoadCommentsTask does: comments, footer removal on the last page,
 * counts, like icons and notice.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.CommentData;
import com.belvenix.response.VideoPlayingListResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;

class RefreshCommentsTask extends AsyncTask<Object, Void, Void> {
	final VideoViewPlayingActivity activity;
	Dialog progressDialog;

	RefreshCommentsTask(VideoViewPlayingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.playingList = new VideoPlayingListResponse();

		progressDialog = LoadingDialogs.create(activity);
		progressDialog.show();
		// The page is reset to 1 before doInBackground reads it into the query.
		activity.playbackMode = 1;
	}

	@Override
	protected Void doInBackground(Object... arg0) {
		String postBase = "&source=yaoyiyao"
				+ "&cflag=" + AppPrefs.getCflag(activity)
				+ "&time_str="+ Long.toString(System.currentTimeMillis())
				+ "&page=" + activity.playbackMode
				+ "&tid=" + activity.tid;

		String cipherDate1 = HttpApi.postEncryptedQuery("http://sz.shakeapp.example/plugin.php?id=cutv_shake:api_get_tv_reply_list",
				(AppPrefs.getLoginState(activity) > 0)? postBase
						+ "&uid=" + AppPrefs.getLoginState(activity)
						: postBase);

		HttpApi.fillObjectFromJson(activity.playingList, cipherDate1);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.playbackRequested = false;
		progressDialog.dismiss();
		// The spinner is stopped and the list rebuilt even when the request fails, so a failed
		// refresh leaves an empty list.
		activity.swipeRefreshLayout.setRefreshing(false);

		activity.comments = new ArrayList<CommentData>();
		// A new adapter is created and set on the list so the view is bound to the fresh empty
		// list.
		activity.adapter = new CommentAdapter3(activity);
		activity.listView.removeFooterView(activity.footerView);
		// The footer is re-added before the adapter is set, and removing it first keeps a single
		// copy.
		activity.listView.addFooterView(activity.footerView, null, false);
		activity.listView.setAdapter(activity.adapter);

		if (activity.playingList != null && "ok".equals(activity.playingList.status)) {

			if (activity.playingList.comment != null && activity.playingList.comment.length > 0) {
				activity.noReplyImage.setVisibility(View.GONE);

				// With one page in total (info.num of 1), page 1 already reaches it and the footer
				// is removed again.
				if (activity.playingList.info != null && activity.playbackMode >= activity.playingList.info.num){
					activity.listView.removeFooterView(activity.footerView);
				}

				activity.comments.addAll(Arrays.asList(activity.playingList.comment));
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.noReplyImage.setVisibility(View.VISIBLE);
				activity.listView.removeFooterView(activity.footerView);
			}

			if (activity.playingList.info != null) {
				activity.commentNumText.setText(activity.playingList.info.count + "");
			}

			if (activity.playingList.like != null) {
				activity.zaNumText.setText(activity.playingList.like.za + "");
				activity.zanNumText.setText(activity.playingList.like.zan + "");
				// Uses the same mapping as LoadCommentsTask: 1 for zan, 2 for za, and any other
				// value for neither.
				if (activity.playingList.like.userstatus == 1) {
					activity.zanIcon.setImageResource(R.drawable.video_zan_icon_on);
					activity.zaIcon.setImageResource(R.drawable.video_za_icon_off);
				} else if (activity.playingList.like.userstatus == 2) {
					activity.zanIcon.setImageResource(R.drawable.video_zan_icon_off);
					activity.zaIcon.setImageResource(R.drawable.video_za_icon_on);
				} else {
					activity.zanIcon.setImageResource(R.drawable.video_zan_icon_off);
					activity.zaIcon.setImageResource(R.drawable.video_za_icon_off);
				}
			}
			
			// A null or empty notice hides the notice layout.
			if (activity.playingList.notice != null && !"".equals(activity.playingList.notice)) {
				activity.noticeText.setText(activity.playingList.notice);
				activity.noticeLayout.setVisibility(View.VISIBLE);
			} else {
				activity.noticeLayout.setVisibility(View.GONE);
			}
		} else if (activity.playingList != null && "no".equals(activity.playingList.status)) {
			ToastUtil.show(activity, activity.playingList.message);
		}
	}
}
