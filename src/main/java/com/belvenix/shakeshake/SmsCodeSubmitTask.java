/*
 * Submits the SMS code as step 2 of password recovery (type 1) or registration (type 2), with a
 * loading dialog shown while the request runs. On an ok status it picks the next screen from the
 * type and finishes this one. For registration, that choice also depends on two static flags on
 * ToastUtil. A "no" status shows the server's message.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.FindPwdResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class SmsCodeSubmitTask extends AsyncTask<Object, Void, Void> {
    final EnterCheckCodeActivity activity;

    Dialog dialog;
    FindPwdResponse response;

    SmsCodeSubmitTask(EnterCheckCodeActivity activity) {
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
        String query = null;
        // Both branches build the same query; the types differ only in the endpoint chosen below.
        if(activity.type == 1) {
            query = "&imei=" + activity.deviceId + "&step=2&cflag=" + AppPrefs.getCflag(activity) + "&sms_code=" + activity.code;
        } else if(activity.type == 2) {
            query = "&imei=" + activity.deviceId + "&step=2&cflag=" + AppPrefs.getCflag(activity) + "&sms_code=" + activity.code;
        }

        String url = null;
        if(activity.type == 1) {
            url = "http://shake.example/uc_yaoyiyao/synchronous.php?action=findpwd";
        } else {
            url = "http://shake.example/uc_yaoyiyao/synchronous.php?action=register_new";
        }

        String json = HttpApi.postEncryptedQuery(url, query);
        HttpApi.fillObjectFromJson(response, json);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        handleResult(result);
    }

    protected void handleResult(Void result) {
        dialog.dismiss();

        if(response != null && "ok".equals(response.status)) {
            Intent intent = null;
            // Type 2 goes on to either the success screen or channel selection and carries the
            // password and the server's message; type 1 goes to the new password screen with the
            // mobile number.
            if(activity.type == 2) {
                // Channel selection is skipped when either flag is set
                if (ToastUtil.skipChannelSelection || ToastUtil.presetChannel) {
                    intent = new Intent(activity, CheckSucceedActivity.class);
                } else {
                    intent = new Intent(activity, SelectChannelAfterRegActivity.class);
                }

                intent.putExtra("pwd", activity.password);
                intent.putExtra("message", response.message);
            } else if(activity.type == 1) {
                intent = new Intent(activity, EnterNewPasswordActivity.class);
                intent.putExtra("mobile", activity.mobile);
            }
            // Requires type 1 or 2 here, because intent is assigned only in those branches.
            intent.putExtra("username", activity.userName);
            // The type is passed on so the next screen knows which flow it belongs to.
            intent.putExtra("type", activity.type);
            activity.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        } else if(response != null && "no".equals(response.status)) {
            ToastUtil.showToast(activity, response.message);
        }
    }
}
