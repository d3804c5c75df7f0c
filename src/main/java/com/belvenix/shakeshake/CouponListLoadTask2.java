/*
 * Loads one more page of coupons for a CouponListActivity_V1 and appends it to couponList.
 * onPreExecute saves the current response and installs a fresh one, which doInBackground fills. On
 * "ok", onPostExecute appends the page. Otherwise it steps activity.page back and restores the
 * saved response, so a retry asks for the same page again.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.CouponListResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class CouponListLoadTask2 extends AsyncTask<Object, Void, Void> {
	final CouponListActivity_V1 activity;
	/**
	 * The response in place before this run, put back when this load does not return ok.
	 */
	private CouponListResponse previousResponse;

	CouponListLoadTask2(CouponListActivity_V1 activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Object... params) {
		String url = "http://api.example/plugin.php?id=cutv_shake:api_get_coupons";
		String param = "&action=list&cflag=" + AppPrefs.getCflag(activity) + "&page=" + activity.page;
		String result = HttpApi.postEncryptedQuery(url, param);
		//fill data
		HttpApi.fillObjectFromJson(activity.response, result);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		activity.swipeRefresh.setRefreshing(false);
		activity.loading = false;
		if (activity.response != null && "ok".equals(activity.response.status)) {
			if (activity.response.data == null || activity.response.data.length == 0) {
				activity.listView.removeFooterView(activity.footerView);
			} else {
				//have data
				if (activity.page >= activity.response.info.num) {
					activity.listView.removeFooterView(activity.footerView);
				}
				// Appended rather than replaced, because earlier pages stay in the list.
				activity.couponList.addAll(Arrays.asList(activity.response.data));
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			if (activity.response != null && "no".equals(activity.response.status)) {
				ToastUtil.showToast(activity, activity.response.message);
			}
			// Undoes the page step: if page was raised from 2 to 3 and the load failed, it returns
			// to 2; page 1 is never lowered.
			if (activity.page > 1) {
				activity.page--;
			}
			if (previousResponse != null) {
				activity.response = previousResponse;
			}
		}	
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		previousResponse = activity.response;
		activity.response = new CouponListResponse();
	}

}
