/*
 * Sends step 2 of registration with username, password, SMS code and invite code. On an ok reply
 * it broadcasts the credentials within the app and closes the screen. The activity's fields are
 * read on the background thread when the query is built, so they must be set before execute.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.RegisterStep2Response_V1;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

//第二次
class RegisterStep2TaskV1 extends AsyncTask<Object, Void, Void> { 
	
		final RegisterActivity_V1 activity;
		Dialog progressDialog;
		RegisterStep2Response_V1 response;
	
		RegisterStep2TaskV1(RegisterActivity_V1 activity) {
			this.activity = activity;
		}
		
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			
			progressDialog=LoadingDialogs.createLoadingDialog(activity);
			progressDialog.show();
			response=new RegisterStep2Response_V1();
		}

		@Override
		protected Void doInBackground(Object... params) {
			String json = HttpApi.postEncryptedQuery("http://api.example/uc_yaoyiyao/synchronous.php?action=register_new_v4",
					"&imei=" + activity.deviceId + "&source=yaoyiyao"
							+"&step=2&cflag="+AppPrefs.getCflag(activity)+"&time_str="+Long.toString(System.currentTimeMillis())
							+"&sms_code="+activity.checkCode+"&username="+activity.userName+"&password="+activity.password+"&invitation_code="+activity.inviteCode);
			
			HttpApi.fillObjectFromJson(response, json);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void v){
			
			progressDialog.dismiss();
			
			if(response!=null&&"ok".equals(response.status)){
				ToastUtil.showToast(activity, response.message);
				//第二步完成
				Intent intent = new Intent("receivedata");
				// setPackage limits the receivedata broadcast to receivers in this app's own
				// package.
				intent.setPackage(activity.getPackageName());
	        	intent.putExtra("username", activity.userName);
	        	intent.putExtra("pwd", activity.password);
	        	// The broadcast is sent before finish, so the username and pwd extras reach
	        	// listeners as this screen closes.
	        	activity.sendBroadcast(intent);
				activity.finish();
				activity.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				
				
			}else if (response != null && "no".equals(response.status)) {
				// With status no the screen stays open after the message, so the user can try
				// again.
				ToastUtil.showToast(activity, response.message);
			}
			

		}
}
