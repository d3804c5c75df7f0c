/*
 * Submits username, mobile, password, SMS code and invite code in one request. On an ok reply it
 * opens EnterCheckCodeActivity with those details and type 2, then closes this screen. A loading
 * dialog covers the request; a no reply only shows the server's message.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.RegisterResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class RegisterTask2 extends AsyncTask<Object, Void, Void> {
	final RegisterActivity activity;
	Dialog progressDialog;
	RegisterResponse response;

	RegisterTask2(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialog = LoadingDialogs.createLoadingDialog(activity);
		progressDialog.show();

		response = new RegisterResponse();
	}

	@Override
	protected Void doInBackground(Object... params) {
		// Here checkCode is sent under the name vcode.
		String json = HttpApi.postEncryptedQuery("http://api.example/uc_yaoyiyao/synchronous.php?action=register_new",
				"&imei=" + activity.deviceId + "&step=1&username=" + activity.userName
						+ "&mobile=" + activity.mobile + "&password=" + activity.password
						+ "&cflag=" + AppPrefs.getCflag(activity) + "&vcode=" + activity.checkCode + "&invitation_code="+activity.inviteCode);
		HttpApi.fillObjectFromJson(response, json);

		return null;
	}

	@Override
	protected void onPostExecute(Void v) {
		progressDialog.dismiss();
		if (response != null && "ok".equals(response.status)) {
			Intent intent = new Intent(activity, EnterCheckCodeActivity.class);
			// The extras carry everything the next screen gets from this one, since this activity
			// finishes right after.
			intent.putExtra("username", activity.userName);
			intent.putExtra("pwd", activity.password);
			intent.putExtra("mobile", activity.mobile);
			intent.putExtra("type", 2);
			intent.putExtra("invitation_code", activity.inviteCode);
			activity.startActivity(intent);
			activity.finish();
			// A forward slide: the new screen comes in from the right.
			activity.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		} else if (response != null && "no".equals(response.status)) {
			ToastUtil.showToast(activity, response.message);
		}
	}

}
