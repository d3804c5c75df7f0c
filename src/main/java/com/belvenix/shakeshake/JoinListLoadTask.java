/*
 * Fetches one page of events with status 1 for the list screen and appends it to activity.items.
 * JoinScrollListener increments page and sets loading before starting the task, and onPostExecute
 * clears loading. On failure the task steps page back and restores the previous reply, so the next
 * scroll to the bottom retries the same page.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.JoinResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class JoinListLoadTask extends AsyncTask<Object, Integer, Void> {

	final JoinActivity activity;
	/**
	 * Kept so a failed load can put back the last good reply, whose info.num the scroll listener
	 * needs.
	 */
	private JoinResponse previousResponse;
	
	JoinListLoadTask(final JoinActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		previousResponse = activity.response;
		activity.response = new JoinResponse();
	}

	@Override
	protected Void doInBackground(Object... args) {
		final StringBuilder requestUrl = new StringBuilder();
		requestUrl.append("http://api.shake.example/plugin.php?id=cutv_shake:api_get_activitylist");
		final StringBuilder requestParam = new StringBuilder();
		requestParam.append("&source=yaoyiyao");
		requestParam.append("&cflag=");
		requestParam.append(AppPrefs.getCflag(activity));
		requestParam.append("&status=1&page=");
		requestParam.append(activity.page);
		requestParam.append("&time_str=");
		requestParam.append(Long.toString(System.currentTimeMillis()));
		
		final String jsonString = HttpApi.postEncryptedQuery(requestUrl.toString(), requestParam.toString());
		HttpApi.fillObjectFromJson(activity.response, jsonString);
		
		return null;
	}

	/* 接口返回请求结果 */
	@Override
	protected void onPostExecute(Void result) {
		activity.loading = false;
		if(activity.response != null && "ok".equals(activity.response.status)) {
			if(activity.response.data != null && activity.response.data.length > 0) {
				// info.num is the page count; once page reaches it the loading footer is removed,
				// e.g. page 3 of 3.
				if(activity.page >= activity.response.info.num) {
					activity.listView.removeFooterView(activity.footerView);
				}
				activity.items.addAll(Arrays.asList(activity.response.data));
				activity.adapter.notifyDataSetChanged();
			} else {
				// An empty page also ends paging by dropping the footer.
				activity.listView.removeFooterView(activity.footerView);
			}
		} else {
			if (activity.response != null && "no".equals(activity.response.status)) {
				ToastUtil.showToast(activity, activity.response.message);
			}
			// Undoes the scroll listener's increment, but never goes below page 1.
			if (activity.page > 1) {
				activity.page--;
			}
			if (previousResponse != null) {
				activity.response = previousResponse;
			}
		}
	}

}
