/*
 * Sends a friend request in the background while a loading dialog shows, then toasts the server's
 * message. onPreExecute creates the empty response object and the dialog. doInBackground posts the
 * friend uid together with the current user's login-state id and fills that object from the JSON
 * reply. onPostExecute dismisses the dialog and reports the outcome.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.AddFriendEachother;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class AddFriendTask4 extends AsyncTask<Object, Void, Void> {
	Dialog progressDialog;
	AddFriendEachother friendInfo;
	String friendUid;
	final Activity activity;
	
	AddFriendTask4(Activity activity) {
		this.activity = activity;
	}
	
	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Created on the UI thread before the request, so the background step can fill it in
        // place.
        friendInfo = new AddFriendEachother();
        progressDialog = LoadingDialogs.createDialog(activity);
        progressDialog.show();
    }
	
	@Override
    protected Void doInBackground(Object... params) {
		// Stored on the task as well as sent in the post data.
		friendUid = (String) params[0];
		String postData = "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity) + "&fuid=" + friendUid + "&uid="+Integer.toString(AppPrefs.getLoginState(activity));
		String result = HttpApi.postEncryptedQuery("http://api.shake.example/plugin.php?id=cutv_shake:api_apply_friend", postData);
		HttpApi.fillObjectFromJson(friendInfo, result);
        return null;
    }
	
	@Override
	protected void onPostExecute(Void result) {
		progressDialog.dismiss();
		// Only the "ok" and "no" statuses produce a toast; any other status just closes the
		// dialog.
		if (friendInfo != null && "ok".equals(friendInfo.status)) {
			ToastUtil.showToast(activity, friendInfo.message);
		} else if (friendInfo != null && "no".equals(friendInfo.status)) {
			ToastUtil.showToast(activity, friendInfo.message);
		}
	}
}
