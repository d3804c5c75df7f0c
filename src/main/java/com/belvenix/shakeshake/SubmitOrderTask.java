/*
 * Submits the buy screen's order: type, groupId, the uid from AppPrefs.getLoginState, the chosen
 * spec, the quantity and the points to deduct. Unlike the other loaders it keeps the reply in its
 * own response field, created in onPreExecute before the loading dialog shows. An ok reply with
 * data toasts the server message and closes the buy activity. A no reply only toasts, leaving the
 * screen open for another try.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import com.belvenix.response.GrouponBuyResponse;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class SubmitOrderTask extends AsyncTask<Object, Void, Void> {
	final GrouponBuyActivity activity;
	Dialog dialog = null;
	GrouponBuyResponse response;

	SubmitOrderTask(GrouponBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Object... params) {
		String url = "http://groupbuy.example/groupbuy/plugin.php?app=groupbuy";
		String parameters = "&store_id=" + activity.type +
				"&action=ordersbuy" +
				"&device=android" +
				"&groupid=" + activity.groupId +
				"&uid=" + Integer.toString(AppPrefs.getLoginState(activity)) +
				"&spec_id=" + activity.specId +
				"&spec=" + activity.spec +
				"&qty=" + activity.count +
				"&quantity=" + activity.count + 
				"&credits=" + activity.deductScore;
		
		String jsonStr = HttpApi.postEncryptedQuery(url, parameters);
		HttpApi.fillObjectFromJson(response, jsonStr);

		return null;
	}

	protected void showOrderResult(Void result) {
		if (dialog != null) {
			dialog.dismiss();
		}
		
		if (response != null &&
			"ok".equals(response.status)) {

			if (response.data != null) {
				// The order number is written to the error log.
				Log.e("GrouponBuyActivity", "订单号：" + response.data.order_no);
				ToastUtil.showToast(activity, response.message);
				activity.finish();
			}
		}
		else if (response != null &&
				 "no".equals(response.status)) {
			ToastUtil.showToast(activity, response.message);
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		showOrderResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		response = new GrouponBuyResponse();
		dialog = LoadingDialogs.create(activity);
		dialog.show();
	}
}
