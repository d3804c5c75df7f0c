/*
 * Fetches one more page of DemandListActivity's list. It saves the current response and gives the
 * activity a fresh one for the background step to fill for activity.page. On success it appends
 * the data and refreshes the adapter. On failure it steps page back and restores the saved
 * response, so DemandListScrollListener can try again.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.DemandListResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

/**
 * 获取下一页点播直播列表
 */

class DemandListPageTask extends AsyncTask<Object, Void, Void> {

	final DemandListActivity activity;
	private DemandListResponse previousResponse;

	DemandListPageTask(DemandListActivity a) {
		activity = a;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Kept so a failed page can restore the last good paging info.
		previousResponse = activity.response;
		activity.response = new DemandListResponse();
	}

	@Override
	protected Void doInBackground(Object... params) {
		String url = "http://app.example/plugin.php?id=cutv_shake:api_get_tv";
		// page is read here, after DemandListScrollListener has already incremented it; time_str
		// carries the current milliseconds.
		String paramsource = "&source=yaoyiyao&op=tvlist&cflag="
				+ AppPrefs.getCflag(activity) + "&fid=" + activity.categoryId
				+ "&page=" + activity.page + "&time_str="
				+ Long.toString(System.currentTimeMillis());
		String result = HttpApi.postEncryptedQuery(url, paramsource);
		HttpApi.fillObjectFromJson(activity.response, result);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Cleared on every path, which lets the scroll listener start the next load.
		activity.loading = false;
		if (activity.response != null
				&& "ok".equals(activity.response.status)) {
			if (activity.response.data == null
					|| activity.response.data.length <= 0) {
				// An empty page means there is nothing more to load, so the loading footer goes.
				activity.listView.removeFooterView(activity.footerView);
			} else {
				// info.num is treated as the last page; for example, page 3 with num 3 removes the
				// footer and still appends this page's data.
				if (activity.page >= activity.response.info.num) {
					activity.listView.removeFooterView(activity.footerView);
				}
				activity.demandList.addAll(Arrays
						.asList(activity.response.data));
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			if (activity.response != null
					&& "no".equals(activity.response.status)) {
				ToastUtil.showToast(activity, activity.response.message);
			}
			// For example, a failed page 4 goes back to 3 so the same page is requested again;
			// page never drops below 1.
			if (activity.page > 1) {
				activity.page--;
			}
			if (previousResponse != null) {
				activity.response = previousResponse;
			}
		}
	}

}
