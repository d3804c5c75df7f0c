/*
 * Loads page 1 of the coupon list and rebuilds the list state, creating a new couponList, adapter
 * and ImageLoader on each run. It resets page to 1 and replaces activity.response before fetching,
 * which is why pull-to-refresh uses it. The loading dialog shown in onPreExecute is dismissed in
 * applyList whatever the reply.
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

// 加载第一页列表
class CouponListLoadTask extends AsyncTask<Void, Void, Void> {
	final CouponListActivity activity;
	Dialog progressDialog;

	CouponListLoadTask(CouponListActivity activity) {
		this.activity = activity;
	}

	protected Void fetchList(Void... params) {
		String result = HttpApi.postEncryptedQuery("http://shake.example/plugin.php?id=shake_api:api_get_coupons", 
				"&action=list"
				+ "&cflag=" + AppPrefs.getCflag(activity)
				+ "&page=" + activity.page);
		HttpApi.fillObjectFromJson(activity.response, result);
		return null;
	}
	
	protected void applyList(Void result) {
		// Clearing loading reopens both pull-to-refresh and scroll paging, since both check this
		// flag before starting a load.
		activity.swipeRefresh.setRefreshing(false);
		activity.loading = false;
		progressDialog.dismiss();
		
		activity.couponList = new ArrayList<CouponListData>();
		activity.adapter = new CouponListAdapter(activity);
		// Removing the footer and then adding it leaves exactly one footer, even when an earlier
		// load had already added it.
		activity.listView.removeFooterView(activity.footerView);
		activity.listView.addFooterView(activity.footerView, null, false);
		activity.listView.setAdapter(activity.adapter);
		// Each load makes a new ImageLoader, which the adapter reaches through
		// activity.dataLoader.
		activity.dataLoader = new ImageLoader();
		
		if (activity.response != null && "ok".equals(activity.response.status)) {		
						// load successfully
			if (activity.response.data != null && activity.response.data.length>0) {
								// set data
				if (activity.page>=activity.response.info.num) {
					// For example, page 1 with info.num 1 is the only page, so the footer is
					// removed straight away.
					activity.listView.removeFooterView(activity.footerView);
				}
				activity.couponList.addAll(Arrays.asList(activity.response.data));
				activity.adapter.notifyDataSetChanged();
			} else {
				// An ok reply with no rows means there is nothing to page in, so the footer is
				// removed too.
				activity.listView.removeFooterView(activity.footerView);
			}

		} else if (activity.response != null && "no".equals(activity.response.status)) {	
						// failed
			ToastUtil.showToast(activity,activity.response.message);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return fetchList(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		applyList(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.response = new CouponListResponse();
		progressDialog = LoadingDialogs.createDialog(activity);
		progressDialog.show();
		// Page 1 is set here, before doInBackground reads activity.page to build the query.
		activity.page = 1;
	}
}
