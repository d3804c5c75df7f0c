/*
 * Fetches one page of comments for the current item and appends it to the activity's list.
 * onPreExecute keeps the current response and installs an empty one, and the background step fills
 * it from the server. onPostExecute then either appends the rows and refreshes the adapter, or
 * restores the earlier response and page so the next scroll retries. page, loading, firstLoad and
 * commentResponse are shared with CommentScrollListener.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;

import com.belvenix.response.MyShowCommentListResponse;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

// 获取节目评论列表的异步处理类
class DetailLoadTask2 extends AsyncTask<Void, Void, Void> {

	final MyShowDetailActivity activity;
	private MyShowCommentListResponse previousResponse;
	Dialog progressDialog = null;

	DetailLoadTask2(MyShowDetailActivity activity) {
		this.activity = activity;
	}

	protected Void fetchComments(Void... par) {
		// headImageUrl is sent as the tid parameter, and page is the value CommentScrollListener
		// already advanced.
		String jsStr = HttpApi
				.postEncryptedQuery("http://api.shake.example/plugin.php?id=app_shake:api_get_myshows",
						"&action=commentslist&page=" + activity.page + "&tid="
								+ activity.headImageUrl);

		HttpApi.fillObjectFromJson(activity.commentResponse, jsStr);

		return null;
	}

	protected void showComments(Void result) {
		// Cleared first so a later scroll can request again, whatever the outcome.
		activity.loading = false;
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		if (activity.commentResponse != null
				&& "ok".equals(activity.commentResponse.status)) {
			if (activity.commentResponse.data != null
					&& activity.commentResponse.data.length > 0) {
				// With info.num of 3, fetching page 3 removes the footer because no further page
				// exists.
				if (activity.page >= activity.commentResponse.info.num) {
					// 如果已到服务器的最后一页，则删除footerView
					activity.listView.removeFooterView(activity.footerView);
				}
				activity.comments
						.addAll(Arrays.asList(activity.commentResponse.data));
				// 刷新界面
				activity.adapter.notifyDataSetChanged();
			} else {
				// An ok reply with no rows also ends paging by removing the footer.
				activity.listView.removeFooterView(activity.footerView);
			}
		} else {
			if (activity.commentResponse != null
					&& "no".equals(activity.commentResponse.status)) {
				ToastUtil.show(activity, activity.commentResponse.message);
			}
			// Undoes the scroll listener's increment, never going below page 1.
			if (activity.page > 1) {
				activity.page--;
			}
			// Restores the last good response so the scroll listener's page bound keeps using
			// valid info.
			if (previousResponse != null) {
				activity.commentResponse = previousResponse;
			}
		}

		activity.listView.setVisibility(View.VISIBLE);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return fetchComments(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showComments(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		previousResponse = activity.commentResponse;
		activity.commentResponse = new MyShowCommentListResponse();

		// Only the first load shows a blocking dialog; later pages rely on the list footer
		// instead.
		if (activity.firstLoad) {
			activity.firstLoad = false;
			progressDialog = LoadingDialogs.create(activity);
			progressDialog.show();
		}
	}
}
