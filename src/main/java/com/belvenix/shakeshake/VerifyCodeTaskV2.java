/*
 * Fetches the server's captcha code for this device, decrypts it and passes it to
 * SendSmsCodeTaskV2. This chains two requests, so the SMS request carries the server-issued code
 * without the user typing it. No dialog is shown here; SendSmsCodeTaskV2 shows its own.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.crypto.Encryptor;
import com.belvenix.response.CheckCodeResponse;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class VerifyCodeTaskV2 extends AsyncTask<Object, Void, Void> {
	final RegisterActivity_V2 activity;
	CheckCodeResponse response;

	VerifyCodeTaskV2(RegisterActivity_V2 aactivity) {
		this.activity = aactivity;
	}
	
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		
		response=new CheckCodeResponse();
	}

	@Override
	protected Void doInBackground(Object... params) {
		String json = HttpApi.postImei("http://api.example/uc_yaoyiyao/synchronous.php?action=verify_code", activity.deviceId);
		HttpApi.fillObjectFromJson(response, json);
		return null;
	}

	@Override
	protected void onPostExecute(Void v) {
		if (response != null
				&& "ok".equals(response.status)) {
			try {
				Encryptor enc = new Encryptor("ENCRYPTION_KEY_PLACEHOLDER");
				String s = enc.decrypt(response.data);
				SendSmsCodeTaskV2 task = new SendSmsCodeTaskV2(activity);
				// Started from onPostExecute, so it runs on the UI thread, as AsyncTask.execute
				// requires.
				task.execute(s);
			} catch (Exception e) {
				// If decryption fails, only an error toast is shown and no SMS request is sent.
				e.printStackTrace();
				ToastUtil.showToast(activity, "获取服务器验证码异常！");
			}
		} else if (response != null && "no".equals(response.status)) {
			ToastUtil.showToast(activity, response.message);
		}
	}

}
