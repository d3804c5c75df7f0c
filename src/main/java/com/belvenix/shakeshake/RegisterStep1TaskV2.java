/*
 * Registers in one request with the device id, SMS code, invite code and phone, then decrypts the
 * user info in the reply and returns username and password to the calling activity as its result.
 * The screen closes only when both are non-empty; otherwise, or when decryption or parsing fails,
 * a toast explains and the screen stays open. A loading dialog covers the request.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.belvenix.crypto.Encryptor;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.RegisterResponse_V1;
import com.belvenix.response.RegisterUserInfo;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

//第一次
class RegisterStep1TaskV2 extends AsyncTask<Object, Void, Void> { 
	
	final RegisterActivity_V2 activity;
	Dialog progressDialog;
	RegisterResponse_V1 response;

	RegisterStep1TaskV2(RegisterActivity_V2 activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		
		progressDialog=LoadingDialogs.createLoadingDialog(activity);
		progressDialog.show();
		response=new RegisterResponse_V1();
	}

	@Override
	protected Void doInBackground(Object... params) {
		
		String json = HttpApi.postEncryptedQuery("http://api.example/uc_yaoyiyao/synchronous.php?action=register_new_v4",
				"&imei=" + activity.deviceId + "&source=yaoyiyao&step=1" 
						+ "&cflag="+AppPrefs.getCflag(activity)+"&time_str="+Long.toString(System.currentTimeMillis())+"&smscode="+activity.checkCode
						+ "&invitation_code="+activity.inviteCode + "&mobile="+activity.phone);
		
		HttpApi.fillObjectFromJson(response, json);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void v){
		
		progressDialog.dismiss();
		
		if(response!=null&&"ok".equals(response.status)){
			RegisterUserInfo userinfo=new RegisterUserInfo();
			try{
				Encryptor enc = new Encryptor("ENCRYPTION_KEY_PLACEHOLDER");
				// A null data field throws NullPointerException here, which the catch below turns
				// into the content-error toast.
				String decodeStr=enc.decrypt(response.data.userinfo);
				HttpApi.fillObjectFromJson(userinfo, decodeStr);
				Log.e("RegisterActivity_V2", "uid = "+userinfo.uid+"-- username = "+userinfo.username);
				
				// The result goes back only when both username and password are non-empty strings.
				if(!"".equals(userinfo.username)&&!"".equals(userinfo.password)){
					ToastUtil.showToast(activity, response.message);
					Intent data = new Intent();
					data.putExtra("username", userinfo.username);
					data.putExtra("pwd", userinfo.password);
					// setResult comes before finish, so the caller receives RESULT_OK with the
					// username and pwd extras.
					activity.setResult(Activity.RESULT_OK, data);
					activity.finish();
					// Called right after finish, so this sets the exit animation.
					activity.overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
				}else{
					ToastUtil.showToast(activity,"返回内容为空！");
				}
				
			}catch(Exception e){
				ToastUtil.showToast(activity,"返回内容异常！");
				e.printStackTrace();
			}
			
			
			
		}else if (response != null && "no".equals(response.status)) {
			ToastUtil.showToast(activity, response.message);
		}
		

	}

	
}
