/*
 * Redeems the current coupon for the logged-in user and shows the server's message. onPreExecute
 * creates the response object and shows a loading dialog. doInBackground posts couponId, cflag and
 * the login state as uid. On success, onExchangeResult writes the remaining stock to both stock
 * views.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.ExchangeCouponResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

// 兑换优惠券
class CouponExchangeTask extends AsyncTask<Void, Void, Void> {
	final CouponDetailActivity activity;
	Dialog progressDialog;
	ExchangeCouponResponse response;

	CouponExchangeTask(CouponDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * The uid sent is the integer returned by AppPrefs.getLoginState, turned into text.
	 */
	protected Void exchangeCoupon(Void... params) {
		String result = HttpApi.postEncryptedQuery("http://shake.example/plugin.php?id=shake_api:api_get_coupons", 
				"&action=couponsbuy"
				+ "&id=" + activity.couponId
				+ "&cflag=" + AppPrefs.getCflag(activity)
				+ "&uid=" + Integer.toString(AppPrefs.getLoginState(activity)));
		HttpApi.fillObjectFromJson(response, result);
		return null;
	}
	
	protected void onExchangeResult(Void result) {
		progressDialog.dismiss();
		// On success only the stock views change; every other detail view keeps the value
		// CouponDetailLoadTask put there.
		if (response != null && "ok".equals(response.status)) {
						// 兑换成功
			activity.stockView.setText("(库存" + response.data.has_count + ")");
			activity.stockViewBottom.setText("(库存" + response.data.has_count + ")");
			ToastUtil.showToast(activity, response.message);
		} else if (response != null && "no".equals(response.status)) {
						// 兑换失败
			ToastUtil.showToast(activity,response.message);
		}
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return exchangeCoupon(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		onExchangeResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		response = new ExchangeCouponResponse();
		progressDialog = LoadingDialogs.createDialog(activity);
		progressDialog.show();
	}
}
