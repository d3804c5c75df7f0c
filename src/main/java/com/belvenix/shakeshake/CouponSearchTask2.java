/*
 * Searches coupons by the activity's searchString and categoryId behind a loading dialog. The
 * background step posts the query through HttpApi and fills a fresh CouponListResponse. On the
 * main thread it then toasts "no results", opens a new CouponTypeListActivity carrying the
 * results, or toasts the server message when the status is "no".
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.belvenix.response.CouponListResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;
import com.belvenix.mywidgets.LoadingDialogs;

//搜索优惠券

class CouponSearchTask2 extends AsyncTask<Object, Object, Void> {

	final CouponTypeListActivity activity;
	CouponListResponse response;
	Dialog progressDialog;

	CouponSearchTask2(CouponTypeListActivity a) {
		activity = a;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Created before the background step starts, so doInBackground fills this same object and
		// onPostExecute reads it.
		response = new CouponListResponse();
		progressDialog = LoadingDialogs.createLoadingDialog(activity);
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(Object... params) {
		String url = "http://app.example/plugin.php?id=cutv_shake:api_get_coupons";
		// searchString and categoryId are read at the moment the background step runs and inserted
		// as they stand.
		String param = "&action=list&cflag="
				+ AppPrefs.getCflag(activity)
				+ "&page=1&cate=search&name="
				+ activity.searchString + "&cid=" + activity.categoryId;
		String result = HttpApi.postEncryptedQuery(url, param);
		HttpApi.fillObjectFromJson(response, result);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		progressDialog.dismiss();
		if (response != null && "ok".equals(response.status)) {
			// A missing or empty data array counts as no match, and no screen is opened.
			if (response.data == null || response.data.length <= 0) {
				ToastUtil.showToast(activity, "没有相关搜索！");
			} else {
				activity.searchEdit.setText(""); // 清空搜索框
				// The new screen receives the category, type 1, the whole response and the search
				// text as extras; putExtra needs the response to be Serializable or Parcelable.
				Intent intent = new Intent(activity, CouponTypeListActivity.class);
				intent.putExtra("cid", activity.categoryId);
				intent.putExtra("type", 1);
				intent.putExtra("searchListResponse", response);
				intent.putExtra("searchString", activity.searchString);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		} else if (response != null && "no".equals(response.status)) {
			ToastUtil.showToast(activity, response.message);
		}
	}

}
