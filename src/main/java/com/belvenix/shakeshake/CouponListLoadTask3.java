/*
 * Loads one page of coupon records for activity.pageIndex and appends them to activity.items.
 * onPreExecute keeps the current response and swaps in an empty one, and the background step fills
 * it from the server. onPostExecute clears activity.loading on every outcome. On success it
 * appends the data and manages the list footer. On failure it steps pageIndex back and puts the
 * old response back.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.MyCouponRecordResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class CouponListLoadTask3 extends AsyncTask<Object,Object,Void> {
	
	final MyCouponRecordActivity activity;
	private MyCouponRecordResponse previousResponse;
	
	CouponListLoadTask3(MyCouponRecordActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The old response is kept so that it can be restored if this load fails; on the first
		// load it may be null.
		previousResponse = activity.couponRecordResponse;
		activity.couponRecordResponse = new MyCouponRecordResponse();
	}
	
	@Override
	protected Void doInBackground(Object... params) {
		String url = "http://shake.example/plugin.php?id=shake_plugin:api_get_coupons";
		String body = "&action=couponslist&cflag="
				+ AppPrefs.getCflag(activity) + "&page="
				+ activity.pageIndex + "&uid="
				+ Integer.toString(AppPrefs.getLoginState(activity));
		String json = HttpApi.postEncryptedQuery(url, body);
		
			HttpApi.fillObjectFromJson(activity.couponRecordResponse, json);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		// Cleared before any branch, so the next page load can always start.
		activity.loading = false;
		if (activity.couponRecordResponse != null 
				&& "ok".equals(activity.couponRecordResponse.status)) {
			if (activity.couponRecordResponse.data != null 
					&& activity.couponRecordResponse.data.length > 0) {
				// Once the current page reaches the server's page count info.num, the loading
				// footer is removed. For example, pageIndex 3 with num 3 removes it, while
				// pageIndex 2 keeps it.
				if (activity.pageIndex >= activity.couponRecordResponse.info.num) {
							activity.listView.removeFooterView(activity.footerView);
				}
				activity.items.addAll(Arrays.asList(activity.couponRecordResponse.data));
				
				activity.adapter.notifyDataSetChanged();
			} else {
				// An "ok" reply with no data is treated as the end of the list.
				activity.listView.removeFooterView(activity.footerView);
			}
		} else {
			if (activity.couponRecordResponse != null &&
					"no".equals(activity.couponRecordResponse.status)) {
				ToastUtil.show(activity,activity.couponRecordResponse.message);
			}
			// A failed page is rolled back, never below 1, so it is asked for again; for example,
			// 3 becomes 2.
			if (activity.pageIndex > 1) {
				activity.pageIndex--;
			}
			// With no earlier response, the empty one created in onPreExecute stays in place.
			if (previousResponse != null) {
				activity.couponRecordResponse = previousResponse;
			}
		}
		
	}
	
	

}
