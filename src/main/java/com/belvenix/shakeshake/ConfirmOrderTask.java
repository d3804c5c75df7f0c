/*
 * Sends an order confirmation for one order number to the group-buy endpoint in the background and
 * shows a loading dialog while it runs. onPreExecute creates the response holder and the dialog on
 * the UI thread. doInBackground posts the encrypted query and fills that holder from the JSON
 * reply. onPostExecute dismisses the dialog, reloads the order list from page one on success and
 * shows the server's message.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.response.GrouponDelteResponse;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class ConfirmOrderTask extends AsyncTask<Object, Void, Void> {

	final GrouponMyActivity activity;
	Dialog loadingDialog = null;
	GrouponDelteResponse response;

	ConfirmOrderTask(GrouponMyActivity theActivity) {
		activity = theActivity;
	}

	/**
	 * params[0] is the order number; store_id comes from the activity's listType and uid from the
	 * stored login state.
	 */
	protected Void requestConfirm(Object... params) {
		StringBuffer sb = new StringBuffer();
		sb.append("&store_id=").append(activity.listType);
		sb.append("&action=ordersok&device=android");
		sb.append("&order_no=").append(String.valueOf(params[0]));
		sb.append("&uid=").append(Integer.toString((AppPrefs.getLoginState(activity))));

		String url = "http://yao.tvportal.example/groupbuy/plugin.php?app=cutv_groupbuy";
		String responseString = HttpApi.postEncryptedQuery(url, sb.toString());
		HttpApi.fillObjectFromJson(response, responseString);
		return null;
	}

	protected void showConfirmResult(Void result) {
		loadingDialog.dismiss();
		// On ok the list is reloaded before the message shows; a status other than ok or no shows
		// nothing.
		if (null != response && "ok".equals(response.status)) {
			new InitOrdersTask(activity).execute();
			ToastUtil.show(activity, response.message);

		} else if (null != response && "no".equals(response.status)) {
			ToastUtil.show(activity, response.message);
		}

	}

	@Override
	protected Void doInBackground(Object... params) {
		return requestConfirm(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showConfirmResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		response = new GrouponDelteResponse();
		loadingDialog = LoadingDialogs.create(activity);
		loadingDialog.show();
	}

}
