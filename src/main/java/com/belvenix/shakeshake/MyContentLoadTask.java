/*
 * Loads one page of the user's own threads and appends it to the activity's list. onPreExecute
 * keeps the current response and installs an empty one for the background step to fill.
 * showThreadList then either appends the page or, on failure, rolls back. The activity's loading
 * flag is cleared here, which lets the scroll listener request the next page.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.MicroCommunityListResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

/*
 * 这个task是用来获取我的帖子列表的
 */
class MyContentLoadTask extends AsyncTask<Object, Void, Void> {
	final MyContentActivity activity;
	/**
	 * The response held before this run, restored if this page fails so the page count from the
	 * last good load stays available.
	 */
	private MicroCommunityListResponse previousResponse;

	MyContentLoadTask(MyContentActivity activity) {
		this.activity = activity;
	}

	protected Void requestThreadList(Object... params) {

		String url = "http://yao.belvenix.com/plugin.php?id=cutv_shake:api_get_mythread_v2";
		String param = "&source=yaoyiyao&cflag="+ AppPrefs.getCflag(activity)+ "&page="+ activity.pageIndex+ 
				"&time_str="+ Long.toString(System.currentTimeMillis()) +
				"&username="+ AppPrefs.getUserName(activity);

		String result = HttpApi.postEncryptedQuery(url, param);
		HttpApi.fillObjectFromJson(activity.communityListResponse, result);
		
		
		
		
		return null;
	}

	protected void showThreadList(Void unused) {
		// 数据加载完毕
		activity.loading = false;
		if (null != activity.communityListResponse
				&& "ok".equals(activity.communityListResponse.status)) {
			if (null != activity.communityListResponse.data
					&& activity.communityListResponse.data.length > 0) {
				// 加载完最后一页
				if (activity.pageIndex >= activity.communityListResponse.info.num) {
					activity.listView.removeFooterView(activity.footerView);

				}
				activity.items.addAll(Arrays
						.asList(activity.communityListResponse.data));
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.listView.removeFooterView(activity.footerView);

			}
		} else {
			if (null != activity.communityListResponse
					&& "no".equals(activity.communityListResponse.status)) {
				ToastUtil.showToast(activity, activity.communityListResponse.message);
			}
			// On failure the page index steps back, never below 1, so the next scroll to the end
			// retries the same page.
			if (activity.pageIndex > 1) {
				activity.pageIndex--;
			}
			if (previousResponse != null) {
				activity.communityListResponse = previousResponse;
			}
		}
	}

	@Override
	protected Void doInBackground(Object... params) {
		return requestThreadList(params);
	}

	@Override
	protected void onPostExecute(Void unused) {
		showThreadList(unused);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		previousResponse = activity.communityListResponse;
		activity.communityListResponse = new MicroCommunityListResponse();
	}

}
