/*
 * Submits step 1 of password recovery with the device id, the captchaToken value as username, the
 * mobile number and the typed code, while a loading dialog is shown. On an ok status it opens the
 * SMS code screen as type 1 with the same username and mobile, then finishes the current screen.
 * Otherwise it shows the server's message or a generic failure toast.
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

class FindPasswordSubmitTask extends AsyncTask<Object, Void, Void> {
    final FindPasswordActivity activity;

    Dialog dialog;
    FindPwdResponse response;

    FindPasswordSubmitTask(FindPasswordActivity activity) {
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
        // captchaToken is sent as the username parameter and then passed on under the username
        // key, so the next screen gets the same value this request used.
        String query = "&imei=" + activity.deviceId + "&step=1&username=" + activity.captchaToken
                + "&mobile=" + activity.mobileText + "&cflag=" + AppPrefs.getCflag(activity)
                + "&vcode=" + activity.codeText;
        String json = HttpApi.postEncryptedQuery("http://shake.example/uc_yaoyiyao/synchronous.php?action=findpwd", query);
        HttpApi.fillObjectFromJson(response, json);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        handleResult(result);
    }

    protected void handleResult(Void result) {
        // The dialog created in onPreExecute is dismissed before any branch, so every outcome
        // closes it.
        dialog.dismiss();

        if(response != null && "ok".equals(response.status)) {
            Intent intent = new Intent(activity, EnterCheckCodeActivity.class);
            intent.putExtra("username", activity.captchaToken);
            intent.putExtra("mobile", activity.mobileText);
            // Type 1 marks the password recovery flow for the next screen, matching the findpwd
            // branch in the tasks that read activity.type.
            intent.putExtra("type", 1);
            activity.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        } else if(response != null && "no".equals(response.status)) {
            ToastUtil.showToast(activity, response.message);
        } else {
            ToastUtil.showToast(activity, "请求失败，请稍后重试");
        }
    }
}
