/*
 * Signs the user in for the day on a background thread and updates the user center on success.
 * onPreExecute shows a loading dialog. doInBackground posts an encrypted query with the channel
 * flag, current time and user name, then fills a SignResponse from the JSON reply. onPostExecute
 * dismisses the dialog and acts on the response status.
 */
package com.belvenix.myfragment;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.mywidgets.ResultPopup;
import com.belvenix.response.SignResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class SignInTask extends AsyncTask<Object, Void, Void> {
	final UserCenterFragment fragment;
	Dialog progressDialog;
	SignResponse signResponse;

	SignInTask(UserCenterFragment fragment) {
		this.fragment=fragment;
	}
	
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		progressDialog = LoadingDialogs.create(fragment.activity);
		progressDialog.show();
	}
	
	protected Void requestSignIn(Object... params) {
		signResponse = new SignResponse();
		String url = "http://shake.example/plugin.php?id=app_shake:api_get_sign_in";
		String plainQuery = "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(fragment.activity)
				+ "&time_str=" + Long.toString(System.currentTimeMillis()) + "&username="+AppPrefs.getUserName(fragment.activity);
		String content = HttpApi.postEncryptedQuery(url, plainQuery);
		HttpApi.fillObjectFromJson(signResponse, content);
		return null;
	}

	protected void onSignInResult(Void result) {
		progressDialog.dismiss();
		// On ok, lastPage becomes 1, the value that initViews and UserInfoTask treat as signed, so
		// the signed look survives a rebuilt fragment. Setting fragment.signed stops further taps
		// from starting another task. The score shows the new total, and a popup reports the
		// credits added.
		if(signResponse!=null && "ok".equals(signResponse.status)){
			HttpApi.lastPage = 1;
			fragment.signed = true;
			fragment.signLayout.setBackgroundResource(R.drawable.uc_item_btn);
			fragment.signIconView.setImageResource(R.drawable.signedicon);
			fragment.signTextView.setText("已签到");
			fragment.scoreView.setText(signResponse.data.total_credits);
			ResultPopup p = new ResultPopup(fragment.activity, false, "签到成功！\n获得"+ signResponse.data.add_credits +"积分！");
			p.showAtLocation((View) fragment.activity.findViewById(R.id.main),
					Gravity.CENTER, 0, 0);
		}else if(signResponse!=null && "no".equals(signResponse.status)){
			ToastUtil.showToast(fragment.activity, signResponse.message);
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		onSignInResult(result);
	}

	@Override
	protected Void doInBackground(Object... params) {
		return requestSignIn(params);
	}
}
