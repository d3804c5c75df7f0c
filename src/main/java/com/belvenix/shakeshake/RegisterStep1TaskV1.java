/*
 * Sends step 1 of registration with the device id, channel flag, timestamp and SMS code. On an ok
 * reply it hides the first-stage layout and shows the invite-code button and the second stage with
 * the activity's slide animation. A loading dialog covers the request; a no reply only shows the
 * server's message.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.RegisterResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

//第一次
class RegisterStep1TaskV1 extends AsyncTask<Object, Void, Void> { 
	
	final RegisterActivity_V1 activity;
	Dialog progressDialog;
	RegisterResponse response;

	RegisterStep1TaskV1(RegisterActivity_V1 activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		
		progressDialog=LoadingDialogs.createLoadingDialog(activity);
		progressDialog.show();
		response=new RegisterResponse();
	}

	@Override
	protected Void doInBackground(Object... params) {
		// checkCode is read on the background thread when the query is built, so it must be set
		// before execute.
		String json = HttpApi.postEncryptedQuery("http://api.example/uc_yaoyiyao/synchronous.php?action=register_new_v4",
				"&imei=" + activity.deviceId + "&source=yaoyiyao&step=1" 
						+ "&cflag="+AppPrefs.getCflag(activity)+"&time_str="+Long.toString(System.currentTimeMillis())+"&smscode="+activity.checkCode );
		
		HttpApi.fillObjectFromJson(response, json);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void v){
		
		progressDialog.dismiss();
		
		// A reply that is neither ok nor no only closes the dialog, with no message.
		if(response!=null&&"ok".equals(response.status)){
			
			activity.stage1Layout.setVisibility(View.GONE);
			activity.inviteCodeButton.setVisibility(View.VISIBLE);
			activity.stage2Layout.setVisibility(View.VISIBLE);
			activity.stage2Layout.startAnimation(activity.slideAnimation);
			
		}else if (response != null && "no".equals(response.status)) {
			ToastUtil.showToast(activity, response.message);
		}
		

	}

	
}
