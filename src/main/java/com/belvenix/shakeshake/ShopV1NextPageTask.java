/*
 * Loads the page that ShopV1ScrollListener has already incremented and appends it to
 * ShopActivity_V1.items. On failure it rolls back page and restores the earlier response. That
 * keeps info.num usable, and the next scroll asks for the same page again.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.ShopListResponse_V1;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class ShopV1NextPageTask extends AsyncTask<Object, Object, Void> {
	final ShopActivity_V1 activity;
	/**
	 * The response from before this request, put back if the request fails.
	 */
	private ShopListResponse_V1 previousResponse;

	ShopV1NextPageTask(ShopActivity_V1 activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		previousResponse = activity.response;
		activity.response = new ShopListResponse_V1();
	}

	@Override
	protected Void doInBackground(Object... params) {
		String url = "http://yao.shaketv.example/plugin.php?id=plugin_shake:api_get_auction_v2";
		String tag = "&source=yaoyiyao&cflag="
				+ AppPrefs.getCflag(activity) + "&page=" + activity.page
				+ "&time_str=" + Long.toString(System.currentTimeMillis());
		String result = HttpApi.postEncryptedQuery(url, tag);

		HttpApi.fillObjectFromJson(activity.response, result);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.refreshLayout.setRefreshing(false);
		// Releases the guard ShopV1ScrollListener set before starting this task.
		activity.loading = false;
		if (activity.response != null && "ok".equals(activity.response.status)) {
			if (activity.response.data != null
					&& activity.response.data.length > 0) {
				// Hides the loading footer once the last page is in, e.g. page 3 of num 3.
				if (activity.page >= activity.response.info.num) {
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
			// Example: if page 2 fails, page goes back to 1, so the next idle scroll at the bottom
			// requests page 2 again.
			if (activity.page > 1) {
				activity.page--;
			}
			if (previousResponse != null) {
				activity.response = previousResponse;
			}
		}
	}
}
