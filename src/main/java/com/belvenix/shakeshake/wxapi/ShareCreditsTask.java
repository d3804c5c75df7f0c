/*
 * Requests share credits from the server off the UI thread. onPreExecute shows a loading dialog,
 * creates an empty response and replaces the static ToastUtil.opToken with its encrypted form.
 * doInBackground posts the cflag, time, user name, that token and ToastUtil.shareTid, then fills
 * the response from the JSON reply. onPostExecute dismisses the dialog, shows the server's message
 * and closes the activity.
 */
package com.belvenix.shakeshake.wxapi;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.crypto.Encryptor;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.ShareResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class ShareCreditsTask extends AsyncTask<Object, Void, Void> {
	final WXEntryActivity activity;
	Dialog progressDialog;
	ShareCreditsTask(WXEntryActivity atv) {
		activity = atv;
	}
	
	ShareResponse response;
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = LoadingDialogs.create(activity);
		progressDialog.show();
		response = new ShareResponse();
		
		// The op token is encrypted before it is sent
		Encryptor encryptor = new Encryptor("ENCRYPTION_KEY");
		try {
			// The result is written back into the static field that requestShareCredits reads
			// later; if encrypt throws, the field keeps its previous value and is sent as it
			// stands.
			ToastUtil.opToken = encryptor.encrypt(ToastUtil.opToken);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	protected Void doInBackground(Object... params) {
		return requestShareCredits(params);
	}
	protected Void requestShareCredits(Object... items) {
		String url = "http://shake.example/plugin.php?id=cutv_shake:api_get_sharecredits_post";
		
		
		String content = "&source=yaoyiyao&cflag=" + 
						  AppPrefs.getCflag(activity)
						  + "&time_str=" + Long.toString(System.currentTimeMillis())
						  + "&username=" + AppPrefs.getUserName(activity)
						  + "&op_token=" + ToastUtil.opToken
						  + "&tid=" + ToastUtil.shareTid;
		String response = HttpApi.postEncryptedQuery(url, content);
		HttpApi.fillObjectFromJson(this.response, response);
		
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		onShareResult(result);
	}
	protected void onShareResult(Void result) {
		progressDialog.dismiss();
		if(response != null && "ok".equals(response.status)) {
			ToastUtil.show( activity, response.message );
		} else if ( response != null ) {
			ToastUtil.show( activity, response.message  );
		}
		// The activity finishes with a fade whatever the server answered, including when no
		// message was shown.
		activity.finish();
		activity.overridePendingTransition(android.R.anim.fade_in, 
				android.R.anim.fade_out);
	}
}
