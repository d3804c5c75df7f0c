/*
 * Posts the address form to the server either as an update or as a new entry, then closes the form
 * on success. onPreExecute shows a loading dialog and creates the response object. The background
 * step builds the query from the activity's fields and fills that object from the JSON reply.
 * onPostExecute reports the outcome.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.belvenix.response.SaveAddressResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

/**
 * 保存地址表格
 */
class SaveAddressTask extends AsyncTask<Object, Void, Void> {

	final AddressActivity activity;
	Dialog progressDialog;
	SaveAddressResponse response;

	SaveAddressTask(AddressActivity activity) {
		this.activity = activity;
	}

	protected Void saveAddress(Object... obj) { 
		
		String jsStr;
		// The caller must pass exactly one argument: the existing address id to update, or null to
		// add a new address.
		String mid = (String) obj[0];
		// Both branches send the same fields plus the current time in milliseconds; only op and
		// the mid parameter differ.
		if (mid != null) {
			// 修改
			jsStr = HttpApi.postEncryptedQuery("http://api.shake.example/plugin.php?id=app_shake:api_auction_mail_addr",
					"uid="
							+ Integer.toString(AppPrefs.getLoginState(activity))
							+ "&source=yaoyiyao"+"&op=update&mid="+mid
							+ "&zone=" + activity.zoneEdit.getText().toString()
							+ "&street=" + activity.street + 
							"&name=" + activity.recipientName +
							"&phone=" + activity.phone +
							"&postcode=" + activity.postcode +
							"&pid=" + activity.pid +
							"&cid=" + activity.cid + 
							"&time_str="+ Long.toString(System.currentTimeMillis()));
		} else {
			// 添加
			jsStr = HttpApi.postEncryptedQuery("http://api.shake.example/plugin.php?id=app_shake:api_auction_mail_addr",
					"uid="
							+ Integer.toString(AppPrefs.getLoginState(activity))
							+ "&source=yaoyiyao"+"&op=add"
							+ "&zone=" + activity.zoneEdit.getText().toString()
							+ "&street=" + activity.street + 
							"&name=" + activity.recipientName +
							"&phone=" + activity.phone +
							"&postcode=" + activity.postcode +
							"&pid=" + activity.pid +
							"&cid=" + activity.cid + 
							"&time_str="+ Long.toString(System.currentTimeMillis()));
		}
		
		// Fills the object made in onPreExecute, so showSaveResult reads status and message from
		// it.
		HttpApi.fillObjectFromJson(response, jsStr);
		return null;
	}

	protected void showSaveResult(Void result) {
		progressDialog.dismiss();
		if (response != null && "ok".equals(response.status)) {
			ToastUtil.show(activity, response.message);
			// When fromResult is 1, the caller expects a result, so the status goes back as an
			// extra before finishing; otherwise the activity just closes.
			if(activity.fromResult==1){
				Intent intent = new Intent();
				intent.putExtra("status", response.status);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}else{
				activity.finish();
			}
			// Applies the slide animation to the finish in either branch.
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		} else if (response != null && "no".equals(response.status)) {
			ToastUtil.show(activity, response.message);
		} else {
			// Any other status, or a missing response, gets a generic "address save failed"
			// message.
			ToastUtil.show(activity, "地址保存失败！");
		}
	}

	@Override
	protected Void doInBackground(Object... params) {
		return saveAddress(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showSaveResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = LoadingDialogs.create(activity);
		progressDialog.show();

		response = new SaveAddressResponse();
	}
}
