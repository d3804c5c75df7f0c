/*
 * Loads one more page of replies for the detail screen and appends them to its shared list. Before
 * the request it swaps the activity's detail response for an empty one, keeping the old one so a
 * failed load can put it back. The background step fills the new object, and the result step
 * clears the loading flag that the scroll listener set. The page to fetch is read from the
 * activity, so callers raise or reset page before calling execute.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.MicroCommunityDetailResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

/**
 *
 * 跟贴加载任务
 */
class CommentLoadTask extends AsyncTask<Object, Object, Void> {

	final CompereTieDetailActivity_V1 activity;
	private MicroCommunityDetailResponse previousResponse;
	
	CommentLoadTask(CompereTieDetailActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Object... params) {
		return fetchComments(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleCommentsLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Kept so that after a failure the screen still holds the last good page count, which the
		// scroll listener compares page against.
		previousResponse = activity.detailResponse;
		activity.detailResponse = new MicroCommunityDetailResponse();
	}

	/**
	 * Uses the activity's current page and tid and fills the detail response installed in
	 * onPreExecute.
	 */
	protected Void fetchComments(Object... params) {
		final String json = HttpApi.postEncryptedQuery("http://shake.example/plugin.php?id=shake_plugin:api_host_detail",
				"&source=yaoyiyao" + "&cflag=" + AppPrefs.getCflag(activity) + "&page=" + activity.page
						+ "&tid=" + activity.tid);
		HttpApi.fillObjectFromJson(activity.detailResponse, json);
		return null;
	}

	protected void handleCommentsLoaded(Void result) {
		activity.isLoading = false;
		if (activity.detailResponse != null && "ok".equals(activity.detailResponse.status)) {

			// 跟帖列表
			if (activity.detailResponse.comment != null && activity.detailResponse.comment.length > 0) {
				// 判断是否需要移除footer view
				if (activity.page >= activity.detailResponse.info.num) {
					// Once the fetched page reaches the total page count in info.num, nothing more
					// can load, so the footer is dropped.
					activity.listView.removeFooterView(activity.footerView);
				}
				// Replies are appended, not swapped in, so the list keeps every page loaded so
				// far.
				activity.comments.addAll(Arrays.asList(activity.detailResponse.comment));
				activity.adapter.notifyDataSetChanged();
			} else {
				// A page with no replies also ends paging.
				activity.listView.removeFooterView(activity.footerView);
			}
		} else {
			if (activity.detailResponse != null && "no".equals(activity.detailResponse.status)) {
				ToastUtil.showToast(activity, activity.detailResponse.message);
			}
			// Undoes the scroll listener's increment so the same page is requested again next
			// time, while page never drops below 1. For example, a failed load of page 3 sets page
			// back to 2.
			if (activity.page > 1) {
				activity.page--;
			}
			if (previousResponse != null) {
				activity.detailResponse = previousResponse;
			}
		}
	}

}
