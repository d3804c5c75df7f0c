/*
 * Sends the new password with the device id as step 3 of password recovery, under a loading
 * dialog. On an ok status it opens the success screen with the activity's user name, the new
 * password and the flow type, then finishes this screen. A "no" status shows the server's message.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.FindPwdResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class PasswordResetTask extends AsyncTask<Object, Void, Void> {
    final EnterNewPasswordActivity activity;

    Dialog dialog;
    FindPwdResponse response;

    PasswordResetTask(EnterNewPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = LoadingDialogs.create(activity);
        dialog.show();
        response = new FindPwdResponse();
    }

    @Override
    protected Void doInBackground(Object... params) {
        // No username or code is sent at this step; the device id is the only other parameter.
        String query = "&imei=" + activity.deviceId + "&step=3&password=" + activity.newPassword;
        String json = HttpApi.postEncryptedQuery("http://shake.example/uc_yaoyiyao/synchronous.php?action=findpwd", query);
        HttpApi.fillObjectFromJson(response, json);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        handleResult(result);
    }

    protected void handleResult(Void result) {
        // Dismissed first so the dialog closes on every outcome.
        dialog.dismiss();

        if(response != null && "ok".equals(response.status)) {
            Intent intent = new Intent(activity, CheckSucceedActivity.class);
            intent.putExtra("username", activity.userName);
            intent.putExtra("pwd", activity.newPassword);
            intent.putExtra("type", activity.type);
            activity.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        } else if(response != null && "no".equals(response.status)) {
            ToastUtil.showToast(activity, response.message);
        }
    }
}
