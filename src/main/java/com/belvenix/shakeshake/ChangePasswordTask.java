/*
 * Changes the user's password on a background thread: onPreExecute shows a loading dialog and
 * creates an empty LikeResponse, changePassword posts the stored user fields with the activity's
 * old and new password and fills that response from the reply JSON, and onChangePasswordResult
 * reacts to its status. On "ok" the server message is shown and the screen closes; on "no" only
 * the message is shown.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.LikeResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class ChangePasswordTask extends AsyncTask<Object, Integer, Void> {

    final ChangePasswordActivity activity;
    Dialog loadingDialog;
    LikeResponse likeResponse;

    ChangePasswordTask(ChangePasswordActivity a) {
	this.activity = a;
    }

    @Override
    protected Void doInBackground(Object... params) {
	return changePassword(params);
    }

    @Override
    protected void onPostExecute(Void ret) {
	onChangePasswordResult(ret);
    }

    @Override
    protected void onPreExecute() {
	super.onPreExecute();
	loadingDialog = LoadingDialogs.create(activity);
	loadingDialog.show();
	// Created on the UI thread so the background step always has an object to fill; a status other
	// than "ok" or "no" gives no feedback beyond the dismissed dialog.
	likeResponse = new LikeResponse();
    }

    protected Void changePassword(Object... params) {
	String url = "http://app.shake.example/uc_yaoyiyao/synchronous.php?action=changepwd";
	String query = "&imei=" + activity.deviceId + "&username=" + AppPrefs.getUserName(activity) + "&cflag=" + AppPrefs.getCflag(activity)
	    + "&mobile=" + AppPrefs.getUserMobile(activity) + "&oldpwd=" + activity.oldPassword + "&newpwd="
	    + activity.newPassword;
	String string = HttpApi.postEncryptedQuery(url, query);
	HttpApi.fillObjectFromJson(likeResponse, string);
	return null;
    }

    protected void onChangePasswordResult(Void ret) { // 修改密码的结果
	loadingDialog.dismiss();
	if (likeResponse != null && "ok".equals(likeResponse.status)) {
	    ToastUtil.showToast(activity, likeResponse.message);
	    activity.finish();
	    // Called right after finish() so the exit uses these slide animations instead of the
	    // default transition.
	    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	} else if (likeResponse != null && "no".equals(likeResponse.status)) {
	    ToastUtil.showToast(activity, likeResponse.message);
	}
    }
}
