/*
 * Loads one page of a board's thread list in the background and appends it to the activity's list.
 * onPreExecute parks the current response and gives the activity an empty one. doInBackground
 * posts the page request and fills that object from the JSON reply. onPostExecute either appends
 * the rows and manages the load-more footer, or on failure steps the page back and restores the
 * parked response. All shared state lives on the activity: page, communityId, response, items,
 * loading and the list widgets.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.MicroCommunityListResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

// 加载版块帖子列表的当前页并追加到列表
class LoadListPageTask extends AsyncTask<Object, Void, Void> {
	final MicroCommunityListActivity activity;
	/**
	 * The response in place before this load; it is put back if the load fails, so the activity
	 * keeps its last good data.
	 */
	private MicroCommunityListResponse previousResponse;

	LoadListPageTask(MicroCommunityListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		previousResponse = activity.response;
		activity.response = new MicroCommunityListResponse();
	}

	@Override
	protected Void doInBackground(Object... params) {
		String result = HttpApi.postEncryptedQuery("http://yao.belvenix.com/plugin.php?id=cutv_shake:api_get_weiba",
				"&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity)
				+ "&page=" + activity.page + "&fid=" + activity.communityId
				+ "&op=listthread");
		HttpApi.fillObjectFromJson(activity.response, result);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.loading = false;
		activity.swipeRefresh.setRefreshing(false);
		if (activity.response != null && "ok".equals(activity.response.status)) {
			if (activity.response.data != null && activity.response.data.length > 0) {
				// Example: with info.num 3 and page 3 there is nothing more to fetch, so the
				// footer goes away while this page's rows are still added.
				if (activity.response.info != null && activity.page >= activity.response.info.num) {
					activity.listView.removeFooterView(activity.footerView);
				}
				activity.items.addAll(Arrays.asList(activity.response.data));
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.listView.removeFooterView(activity.footerView);
			}
		} else {
			if (activity.response != null && "no".equals(activity.response.status)) {
				ToastUtil.showToast(activity, activity.response.message);
			}
			// Undoes one page step after a failed load, but never goes below page 1.
			if (activity.page > 1) {
				activity.page--;
			}
			if (previousResponse != null) {
				activity.response = previousResponse;
			}
		}
	}
}
