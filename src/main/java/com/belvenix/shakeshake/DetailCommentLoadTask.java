/*
 * Fetches one page of comments for MyShowDetailActivity_V1 and appends them to activity.replies.
 * The page comes from activity.commentPage, which callers set before execute: 1 on reload, or
 * incremented by the scroll listener. The reply is parsed into a fresh
 * activity.commentListResponse, and on failure the page counter and previous response are
 * restored. activity.loading is cleared when the task finishes, so the scroll listener may start
 * the next page.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.MyShowCommentListResponse;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class DetailCommentLoadTask extends AsyncTask<Object, Void, Void> {
	final MyShowDetailActivity_V1 activity;
	private MyShowCommentListResponse previousResponse;
	Dialog progressDialog = null;

	DetailCommentLoadTask(MyShowDetailActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The old response is kept so a failed request can put it back; otherwise the scroll
		// listener would see no page info and stop paging.
		previousResponse = activity.commentListResponse;
		activity.commentListResponse = new MyShowCommentListResponse();
		// While activity.loaded is true this load clears it and shows a dialog, so later loads run
		// without one until it is set again.
		if (activity.loaded) {
			activity.loaded = false;
			progressDialog = LoadingDialogs.create(activity);
			progressDialog.show();
		}
	}

	protected Void loadComments(Object... params) {
		String testUrl = "http://shake.example/plugin.php?id=cutv_shake:api_get_myshows";
		String urlParams = "&action=commentslist&page=" + activity.commentPage
				+ "&tid=" + activity.extraText1;
		String result = HttpApi.postEncryptedQuery(testUrl, urlParams);
		HttpApi.fillObjectFromJson(activity.commentListResponse, result);
		return null;
	}

	protected void handleComments(Void result) {
		activity.loading = false;
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (activity.commentListResponse != null
				&& "ok".equals(activity.commentListResponse.status)) {
			if (activity.commentListResponse.data != null
					&& activity.commentListResponse.data.length > 0) {
				// The footer goes once this page reaches the page count in info.num. With num 3,
				// pages 1 and 2 keep it and page 3 removes it.
				if (activity.commentPage >= activity.commentListResponse.info.num) {
					activity.listView.removeFooterView(activity.footerView);
				}
				activity.replies.addAll(Arrays
						.asList(activity.commentListResponse.data));
				activity.commentAdapter.notifyDataSetChanged();
			} else {
				// An "ok" reply with no data means there are no more comments, so the loading
				// footer is dropped.
				activity.listView.removeFooterView(activity.footerView);
			}
		} else {
			if (activity.commentListResponse != null
					&& "no".equals(activity.commentListResponse.status)) {
				ToastUtil.show(activity, activity.commentListResponse.message);
			}
			// This undoes the scroll listener's increment, never going below 1, so the next scroll
			// asks for the same page again.
			if (activity.commentPage > 1) {
				activity.commentPage--;
			}
			if (previousResponse != null) {
				activity.commentListResponse = previousResponse;
			}
		}
		// The list is made visible in every case, including after a failed request.
		activity.listView.setVisibility(View.VISIBLE);
	}

	@Override
	protected Void doInBackground(Object... params) {
		return loadComments(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleComments(result);
	}
}
