/*
 * Loads the user's delivery address and credit balance for the buy screen, then fills the screen
 * from that reply and from the extras of the intent that opened it. onPreExecute resets
 * activity.response and shows a loading dialog. The background step posts the store type and the
 * uid from AppPrefs.getLoginState and fills the response from JSON. onPostExecute dismisses the
 * dialog and renders the result.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.belvenix.response.GrouponAddrScoreRespon;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class LoadAddressTask extends AsyncTask<Object, Void, Void> {
	final GrouponBuyActivity activity;
	Dialog dialog = null;
	boolean jumpToAddress = false;

	LoadAddressTask(GrouponBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Object... params) {
		// execute needs a Boolean first argument; none, null or another type throws here.
		jumpToAddress = (Boolean) params[0];
		String url = "http://groupbuy.example/groupbuy/plugin.php?app=groupbuy";
		String parameters = "&store_id=" + activity.type +
				"&action=getaddressandcredids" +
				"&device=android" +
				"&uid=" + Integer.toString(AppPrefs.getLoginState(activity));
		
		String jsonStr = HttpApi.postEncryptedQuery(url, parameters);
		HttpApi.fillObjectFromJson(activity.response, jsonStr);

		return null;
	}

	protected void showAddress(Void result) {
		if (dialog != null) {
			dialog.dismiss();
		}
		
		if (activity.response != null &&
			"ok".equals(activity.response.status)) {

			if (activity.response.data != null) {
				activity.nameView.setText("收货人：" + activity.response.data.realname);
				
				activity.mobileView.setText("电话：" + activity.response.data.mobile);
				
				activity.addrView.setText(activity.response.data.address_zone + activity.response.data.address_street);
				
				String url = activity.intent.getStringExtra("imgurl");
				if (url != null) {
					activity.loadingHelper.showImage(url, activity.imageView);
				}
				
				activity.goodsTitleView.setText(activity.intent.getStringExtra("name"));
				
				activity.specView.setText(activity.intent.getStringExtra("price"));
				
				String arr = activity.intent.getStringExtra("spec");
				if (arr != null) {
					activity.arrView.setText(arr);
					activity.arrView.setVisibility(View.VISIBLE);
				}
				else {
					activity.arrView.setVisibility(View.GONE);
				}
				
				// The storecount and maxbuy extras must be numeric strings; they set the limits
				// the quantity watcher enforces.
				activity.maxPerUser = Integer.valueOf(activity.intent.getStringExtra("storecount"));
				activity.maxCountByStock = Integer.valueOf(activity.intent.getStringExtra("maxbuy"));
				// A zero stock cap means no purchase limit, and the label then shows maxPerUser as
				// the stock figure.
				if (activity.maxCountByStock == 0) {
					activity.maxBuyView.setText(
							"不限购,库存" + activity.maxPerUser + "件");
				}
				else {
					activity.maxBuyView.setText(
							"(最多限购" + 
							activity.maxCountByStock + 
							"件)");
				}
				
				activity.sendModeView.setText(activity.intent.getStringExtra("sendmode"));
				
				// stockLimit caps the points the credits watcher accepts, together with the user's
				// own credits.
				activity.stockLimit = Integer.valueOf(activity.intent.getStringExtra("credits"));
				
				activity.maxUseScoreView.setText(
						"最多抵扣" + activity.stockLimit + "积分\n(可用" +
						activity.response.data.credits + "积分)"
						);
				
				// The total is computed only after the count limits and stockLimit are set.
				activity.updateTotal();
				
				activity.setDetailVisible(true);
			}

		}
		else if (activity.response != null &&
				 "no".equals(activity.response.status)) {
			
			// An addressfail reply hides the order details. Only when params[0] was true does it
			// open the address screen for a result under activity.requestCode.
			if (activity.response.address != null &&
				"addressfail".equals(activity.response.address)) {
				activity.setDetailVisible(false);
				ToastUtil.showToast(activity, activity.response.message);
				
				if (jumpToAddress) {
					Intent intent = new Intent(activity, AddressActivity.class);
					intent.putExtra("type", 1);
					activity.startActivityForResult(intent, activity.requestCode);
					activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				}
			}
			else {
				ToastUtil.showToast(activity, activity.response.message);
			}
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		showAddress(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.response = new GrouponAddrScoreRespon();
		dialog = LoadingDialogs.create(activity);
		dialog.show();
	}
}
