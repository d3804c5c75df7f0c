/*
 * Loads activity.page of the forum post list and appends its rows to the existing dataList and
 * adapter. onPreExecute saves the current response and installs an empty one for fetchList to
 * fill. If the reply is not ok, onListLoaded steps page back by one (never below 1) and restores
 * the saved response.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.MicroCommunityListResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

// 加载列表并追加数据
class CompereTieListRefreshTask extends AsyncTask<Void, Void, Void> {
	final CompereTieListActivity activity;
	/**
	 * This is the response from before this task ran; it is restored on failure so that paging
	 * still compares against the last good info.
	 */
	private MicroCommunityListResponse previousResponse;

	CompereTieListRefreshTask(CompereTieListActivity activity) {
		this.activity = activity;
	}

	protected Void fetchList(Void... params) {
		String result = HttpApi.postEncryptedQuery("http://shake.example/plugin.php?id=shake_api:api_host_liaoliao_list", 
				"&source=yaoyiyao"
				+ "&cflag=" + AppPrefs.getCflag(activity)
				+ "&page=" + activity.page
				+ "&fid=" + activity.forumId
				+ "&op=listthread");
		HttpApi.fillObjectFromJson(activity.response, result);
		return null;
	}
	
	protected void onListLoaded(Void result) {
		activity.loading = false;
		activity.swipeRefresh.setRefreshing(false);
		if (activity.response != null && "ok".equals(activity.response.status)) {		
						// load successfully
			if (activity.response.data != null && activity.response.data.length>0) {
								// set data
				if (activity.response.info!=null && activity.page>=activity.response.info.num) {
					// For example, page 3 with info.num 3 is the last page, so the loading footer
					// is removed.
					activity.listView.removeFooterView(activity.footerView);
				}
				activity.dataList.addAll(
								Arrays.asList(activity.response.data));
			
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.listView.removeFooterView(activity.footerView);			
			}

		} else {
			if (activity.response != null && "no".equals(activity.response.status)) {
							// failed
				ToastUtil.showToast(activity, activity.response.message);
			}
			// For example, a failed load of page 3 sets page back to 2, so the next attempt asks
			// for page 3 again; page 1 is never lowered.
			if (activity.page > 1) {
				activity.page--;
			}
			if (previousResponse != null) {
				activity.response = previousResponse;
			}
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return fetchList(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		onListLoaded(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		previousResponse = activity.response;
		activity.response = new MicroCommunityListResponse();
	}
}
