/*
 * Runs a name search from a CouponListActivity_V1 and, when it finds coupons, opens
 * CouponTypeListActivity with the results. The response is held in this task rather than in the
 * activity. onPreExecute creates it and shows a dialog, doInBackground fills it, and onPostExecute
 * reads it on the UI thread.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.CouponListResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class CouponSearchTask extends AsyncTask<Object, Void, Void> {
	Dialog progressDialog;
	final CouponListActivity_V1 activity;
	/**
	 * Created in onPreExecute; doInBackground fills this same object.
	 */
	CouponListResponse response;

	CouponSearchTask(CouponListActivity_V1 activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Object... params) {
		String url = "http://api.example/plugin.php?id=cutv_shake:api_get_coupons";
		// Always asks for page 1 of category 0, with cate=search and activity.searchText as the
		// name.
		String param = "&action=list&cflag=" + AppPrefs.getCflag(activity) + "&cid=" + 0 + "&page=" + 1 + "&cate=search&name=" + activity.searchText;
		String result = HttpApi.postEncryptedQuery(url, param);
		//fill data
		HttpApi.fillObjectFromJson(response, result);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		progressDialog.dismiss();
		if (response != null && "ok".equals(response.status)) {
			if (response.data == null || response.data.length == 0) {
				// An ok reply with no coupons only shows a toast and stays on this screen.
				ToastUtil.showToast(activity, "没有相关搜索！");
			} else {
				activity.searchEdit.setText("");
				Intent intent = new Intent(activity, CouponTypeListActivity.class);
				// Type 1 matches the listType value that CouponTypeInitTask and CouponTypeLoadTask
				// treat as a search. The first page travels in the intent, so the response object
				// must be Serializable or Parcelable for putExtra.
				intent.putExtra("cid", "0");
				intent.putExtra("type", 1);
				intent.putExtra("searchListResponse", response);
				intent.putExtra("searchString", activity.searchText);
				activity.startActivity(intent);
				//go to child list activity ,and left/right transition
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		} else if (response != null && "no".equals(response.status)) {
			ToastUtil.showToast(activity, response.message);
		}
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		response = new CouponListResponse();
		// progressDialog initializing
		progressDialog = LoadingDialogs.createLoadingDialog(activity);
		progressDialog.show();
	}

}
