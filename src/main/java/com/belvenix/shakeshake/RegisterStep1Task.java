/*
 * Sends step 1 of either password recovery or registration, chosen by the activity's type, with
 * the decrypted server code from tag sent as vcode. It is started by the code fetch task, which
 * leaves the activity's loading dialog open for this task to close. On an ok status the activity's
 * repost button is updated with false; a "no" status shows the server's message.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.FindPwdResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class RegisterStep1Task extends AsyncTask<Object, Void, Void> {
    final EnterCheckCodeActivity activity;

    FindPwdResponse response;

    RegisterStep1Task(EnterCheckCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        response = new FindPwdResponse();
    }

    @Override
    protected Void doInBackground(Object... params) {
        String query = null;
        // Type 1 sends the user name, mobile and code; type 2 also sends the password, cflag and
        // invitation code.
        if(activity.type == 1) {
            query = "&imei=" + activity.deviceId + "&step=1&username=" + activity.userName + "&mobile="
                    + activity.mobile + "&vcode=" + activity.tag;
        } else if(activity.type == 2) {
            query = "&imei=" + activity.deviceId + "&step=1&username=" + activity.userName + "&mobile="
                    + activity.mobile + "&password=" + activity.password + "&cflag="
                    + AppPrefs.getCflag(activity) + "&vcode=" + activity.tag + "&invitation_code="
                    + activity.invitationCode;
        }

        String url = null;
        // Any type other than 1 uses the registration endpoint.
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
        // Checked for null because the dialog belongs to the activity, not this task.
        if(activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        if(response != null && "ok".equals(response.status)) {
            activity.updateRepostButton(false);
        } else if(response != null && "no".equals(response.status)) {
            ToastUtil.showToast(activity, response.message);
        }
    }
}
