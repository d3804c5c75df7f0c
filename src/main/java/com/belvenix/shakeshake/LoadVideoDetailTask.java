/*
 * Fetches one page of comments for the activity's item and appends them to the shared list that
 * the list adapter shows. onPreExecute keeps the old response and installs a fresh one for the
 * background step to fill. onPostExecute either appends the page and manages the load-more footer,
 * or rolls back the page number and the response. The loading dialog appears only on the first
 * load, and the activity's loading flag is cleared when the request finishes.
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

class LoadVideoDetailTask extends AsyncTask<Object, Void, Void> {
	Dialog loadingDialog = null;
	final MyVideoDetailActivity activity;
	/**
	 * Response from the previous page, put back if this request fails so the activity keeps the
	 * last good response.
	 */
	private MyShowCommentListResponse previousResponse;

	LoadVideoDetailTask(final MyVideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Object... arg0) {
		String param = "&mod=m&ac=r&action=commentslist&page=" + activity.page
				+ "&eid=" + activity.ugcId;

		String result = HttpApi.postEncryptedQuery(
				"http://service.example/peopleservice/danqinmama/index.php", param);
		HttpApi.fillObjectFromJson(activity.commentResponse, result);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.loading = false;

		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

		if (activity.commentResponse != null
				&& "ok".equals(activity.commentResponse.status)) {
			if (activity.commentResponse.data != null
					&& activity.commentResponse.data.length > 0) {
				// Removes the footer once the current page reaches info.num, e.g. page 3 with num
				// 3, so no further page is offered.
				if (activity.page >= activity.commentResponse.info.num) {
					activity.listView.removeFooterView(activity.footerView);
				}
				activity.comments.addAll(Arrays
						.asList(activity.commentResponse.data));
				activity.adapter.notifyDataSetChanged();
			} else {
				// An ok reply with no rows also ends paging.
				activity.listView.removeFooterView(activity.footerView);
			}
		} else {
			if (activity.commentResponse != null
					&& "no".equals(activity.commentResponse.status)) {
				ToastUtil.show(activity, activity.commentResponse.message);
			}
			// Undoes the page step for a failed request, e.g. page 3 goes back to 2, so the same
			// page is requested again. Page 1 stays at 1.
			if (activity.page > 1) {
				activity.page--;
			}
			if (previousResponse != null) {
				activity.commentResponse = previousResponse;
			}
		}

		// The list is made visible whether or not the request succeeded.
		activity.listView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		previousResponse = activity.commentResponse;
		activity.commentResponse = new MyShowCommentListResponse();
		if (activity.firstLoad) {
			activity.firstLoad = false;
			loadingDialog = LoadingDialogs.create(activity);
			loadingDialog.show();
		}
	}
}
