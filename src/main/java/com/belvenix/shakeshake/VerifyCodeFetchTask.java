/*
 * Fetches and decrypts a server code for the device, then starts RegisterStep1Task with the result
 * stored in the activity's tag. The loading dialog is stored on the activity, not on this task, so
 * on success it stays open and RegisterStep1Task dismisses it. Each failure path here dismisses
 * the dialog itself before showing a toast.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.crypto.Encryptor;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.CheckCodeResponse;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class VerifyCodeFetchTask extends AsyncTask<Object, Void, Void> {
    final EnterCheckCodeActivity activity;

    CheckCodeResponse response;

    VerifyCodeFetchTask(EnterCheckCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Stored on the activity so the follow-up task can close the same dialog.
        activity.loadingDialog = LoadingDialogs.create(activity);
        activity.loadingDialog.show();
        response = new CheckCodeResponse();
    }

    @Override
    protected Void doInBackground(Object... params) {
        String json = HttpApi.postImei("http://shake.example/uc_yaoyiyao/synchronous.php?action=verify_code", activity.deviceId);
        HttpApi.fillObjectFromJson(response, json);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        handleResult(result);
    }

    protected void handleResult(Void result) {
        // The device id is checked after the request returns; a null or empty id reports an error
        // instead of using the response.
        if(activity.deviceId != null && !"".equals(activity.deviceId)) {
            if(response != null && "ok".equals(response.status)) {
                try {
                    Encryptor encryptor = new Encryptor("YOUR_ENCRYPTION_KEY");
                    activity.tag = encryptor.decrypt(response.data);

                    // A null decrypted code stops the chain here, since the next step would send
                    // it as vcode.
                    if(activity.tag != null) {
                        RegisterStep1Task task = new RegisterStep1Task(activity);
                        task.execute();
                    } else {
                        if(activity.loadingDialog != null) {
                            activity.loadingDialog.dismiss();
                        }
                        ToastUtil.showToast(activity, "获取服务器验证码为空！");
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                    if(activity.loadingDialog != null) {
                        activity.loadingDialog.dismiss();
                    }
                    ToastUtil.showToast(activity, "获取服务器验证码异常！");
                }
            } else {
                if(activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                // A status other than ok shows the server's message after the dialog closes.
                if(response != null) {
                    ToastUtil.showToast(activity, response.message);
                }
            }
        } else {
            if(activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
            ToastUtil.showToast(activity, "获取手机IMEI号异常！");
        }
    }
}
