/*
 * Asks the server, through the smscode_v4 action, to text an SMS code to the activity's phone,
 * passing the captcha code given as the first execute argument. VerifyCodeTaskV2 starts it with
 * the decrypted code. On ok it calls setCodeButtonState(false); the countdown handler calls
 * setCodeButtonState(true) when it ends.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.RegisterResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class SendSmsCodeTaskV2 extends AsyncTask<Object, Void, Void> {
	final RegisterActivity_V2 activity;
	RegisterResponse response;
	Dialog progressDialog;

	SendSmsCodeTaskV2(RegisterActivity_V2 activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		response = new RegisterResponse();
		
		progressDialog=LoadingDialogs.createLoadingDialog(activity);
		progressDialog.show();
	}

	@Override
	/*
	 * params[0] 图形验证码
	 */
	protected Void doInBackground(Object... params) {
		// params[0] must be a String: another type throws ClassCastException on the worker thread,
		// and calling with no argument throws ArrayIndexOutOfBoundsException.
		String json = HttpApi.postEncryptedQuery("http://api.example/uc_yaoyiyao/synchronous.php?action=smscode_v4",
				"&imei=" + activity.deviceId + "&source=yaoyiyao&mobile="
						+ activity.phone + "&cflag="+AppPrefs.getCflag(activity)+"&time_str="+Long.toString(System.currentTimeMillis())+"&vcode="+(String)params[0] );
		HttpApi.fillObjectFromJson(response, json);
		return null;
	}

	@Override
	protected void onPostExecute(Void v) {
		progressDialog.dismiss();

		// Both ok and no show the server's message, but only ok changes the button state.
		if (response != null && "ok".equals(response.status)) {
			ToastUtil.showToast(activity, response.message);
			activity.setCodeButtonState(false);
		} else if (response != null && "no".equals(response.status)) {
			ToastUtil.showToast(activity, response.message);
		}
	}

}
