/*
 * Reloads the coupon list of a CouponListActivity_V1 from page 1. onPreExecute resets
 * activity.page and activity.response and shows a dialog, and doInBackground fills the response
 * from the list query. onPostExecute rebuilds couponList, the adapter and the image loader, then
 * adds that page's coupons. It also clears activity.loading and the refresh spinner, which lets
 * paging and later refreshes run again.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.CouponListData;
import com.belvenix.response.CouponListResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;

class CouponListInitTask extends AsyncTask<Object, Void, Void> {
	final CouponListActivity_V1 activity;
	Dialog progressDialog;

	CouponListInitTask(CouponListActivity_V1 activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Object... params) {
		String url = "http://api.example/plugin.php?id=cutv_shake:api_get_coupons";
		// activity.page is read off the UI thread here; onPreExecute has already set it to 1.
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
		// progressDialog is set in onPreExecute, which always runs before this method.
		progressDialog.dismiss();

		// adapter array initializing
		activity.couponList = new ArrayList<CouponListData>();
		activity.adapter = new CouponListAdapter2(activity);
		// remove and re-add the footer
		activity.listView.removeFooterView(activity.footerView);
		activity.listView.addFooterView(activity.footerView, null, false);
		activity.listView.setAdapter(activity.adapter);
		activity.dataLoader = new ImageLoader();
		
		if (activity.response != null && "ok".equals(activity.response.status)) {
			if (activity.response.data == null || activity.response.data.length == 0) {
				// No coupons, so the footer goes and no loading row is shown.
				activity.listView.removeFooterView(activity.footerView);
			} else {
				//have data
				if (activity.page >= activity.response.info.num) {
					// info.num is treated as the page count: on page 1 with num 1 there is no next
					// page, so the footer is removed.
					activity.listView.removeFooterView(activity.footerView);
				}
				activity.couponList.addAll(Arrays.asList(activity.response.data));
				activity.adapter.notifyDataSetChanged();
			}
		} else if (activity.response != null && "no".equals(activity.response.status)) {
			ToastUtil.showToast(activity, activity.response.message);
		}	
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.response = new CouponListResponse();
		// show the loading dialog and start again from the first page
		progressDialog = LoadingDialogs.createLoadingDialog(activity);
		progressDialog.show();
		activity.page = 1;
	}

}
