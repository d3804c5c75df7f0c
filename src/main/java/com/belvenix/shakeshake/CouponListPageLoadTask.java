/*
 * Appends the next page of coupons to the existing couponList and adapter. onPreExecute keeps the
 * current response and installs a fresh one for fetchPage to fill. applyPage then either appends
 * the rows or, on failure, steps page back and restores the kept response.
 * CouponListScrollListener raises page and sets loading before it starts this task.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.CouponListResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class CouponListPageLoadTask extends AsyncTask<Void, Void, Void> {
	final CouponListActivity activity;
	/**
	 * This response is restored on failure, so the scroll listener keeps comparing page against
	 * the last good info.num.
	 */
	private CouponListResponse previousResponse;

	CouponListPageLoadTask(CouponListActivity activity) {
		this.activity = activity;
	}

	protected Void fetchPage(Void... params) {
		String result = HttpApi.postEncryptedQuery("http://shake.example/plugin.php?id=shake_api:api_get_coupons", 
					  "&action=list&cflag=" + AppPrefs.getCflag(activity)
					  + "&page=" + activity.page);
		HttpApi.fillObjectFromJson(activity.response, result);
		return null;
	}

	protected void applyPage(Void result) {

		activity.swipeRefresh.setRefreshing(false);
		activity.loading = false;
		if (activity.response != null && "ok".equals(activity.response.status)) {
			if (activity.response.data != null && activity.response.data.length > 0) {
				if (activity.page >= activity.response.info.num) {
					activity.listView.removeFooterView(activity.footerView);
				}
				activity.couponList.addAll(
						Arrays.asList(activity.response.data));
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.listView.removeFooterView(activity.footerView);
			}
		} else {
			if (activity.response != null && "no".equals(activity.response.status)) {
				ToastUtil.showToast(activity, activity.response.message);
			}
			// For example, if page 4 fails, page returns to 3 and the next scroll to the end asks
			// for page 4 again; page never drops below 1.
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
		return fetchPage(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		applyPage(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		previousResponse = activity.response;
		activity.response = new CouponListResponse();
	}
}
