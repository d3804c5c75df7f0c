/*
 * Fetches a captcha code for this device, decrypts it and draws it into a bitmap shown in the
 * activity's captcha image. The response object is made in onPreExecute, filled on the background
 * thread and read in onPostExecute on the UI thread. onPostExecute re-enables the refresh button
 * before any other check.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.crypto.Encryptor;
import com.belvenix.response.CheckCodeResponse;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ImageUtil;
import com.belvenix.util.ToastUtil;

class LoadCaptchaTask extends AsyncTask<Object, Void, Void> {
	final RegisterActivity activity;
	/**
	 * Made anew on each run in onPreExecute, so a reply that fills nothing leaves empty fields
	 * rather than the previous captcha.
	 */
	CheckCodeResponse captcha;
	
	LoadCaptchaTask(RegisterActivity activity){
		this.activity=activity;
	}
	
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		
		captcha=new CheckCodeResponse();
		
	}
	
	@Override
	protected Void doInBackground(Object... params) {
		String json=HttpApi.postImei("http://api.example/uc_yaoyiyao/synchronous.php?action=verify_code", activity.deviceId);
		HttpApi.fillObjectFromJson(captcha, json);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void v){
		
		activity.refreshButton.setEnabled(true);
		// A null or empty device id ends here with the IMEI error toast, before any reply field is
		// read.
		if(activity.deviceId==null||"".equals(activity.deviceId)){
			ToastUtil.showToast(activity, "获取手机IMEI号异常，请使用手机注册！");
			return ;
		}
		if(captcha!=null&&"ok".equals(captcha.status)){
			try{
				Encryptor enc=new Encryptor("ENCRYPTION_KEY_PLACEHOLDER");
				activity.expectedCaptchaCode=enc.decrypt(captcha.data);
				
				// The old bitmap is recycled before being replaced so its pixels are freed; the
				// check covers the first load, when there is none, and one already recycled.
				if(activity.captchaBitmap!=null&&!activity.captchaBitmap.isRecycled()){
					activity.captchaBitmap.recycle();
				}
				// The bitmap takes the captcha layout's current width and height, and the text
				// size is 25 dp converted to pixels.
				activity.captchaBitmap=ImageUtil.createCaptchaBitmap(activity.captchaLayout.getWidth(), activity.captchaLayout.getHeight(), activity.expectedCaptchaCode, ToastUtil.dpToPx(activity, 25.0F));
				if(activity.captchaBitmap!=null){
					activity.captchaImage.setImageBitmap(activity.captchaBitmap);
				}
				return ;
			}catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showToast(activity, "获取服务器验证码异常！");
				return ;
			}
			
		}
		// Any status other than ok, including a missing one, falls through to the server's
		// message.
		if(captcha!=null){
			ToastUtil.showToast(activity, captcha.message);
		}
	}
}
