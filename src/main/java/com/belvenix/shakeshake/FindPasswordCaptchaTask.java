/*
 * Fetches a verification code for the device from the server, decrypts it, and draws it as a
 * bitmap in the password recovery screen's captcha image. The decrypted code is kept on the
 * activity as serverCode. The bitmap's size follows the captcha layout's current width and height.
 * The refresh button is enabled again when the result arrives, whatever the outcome.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;
import android.util.Log;

import com.belvenix.crypto.Encryptor;
import com.belvenix.response.CheckCodeResponse;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ImageUtil;
import com.belvenix.util.ToastUtil;

class FindPasswordCaptchaTask extends AsyncTask<Object, Void, Void> {
    final FindPasswordActivity activity;

    CheckCodeResponse response;

    FindPasswordCaptchaTask(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        response = new CheckCodeResponse();
    }

    @Override
    protected Void doInBackground(Object... params) {
        // Only the device id is posted; the response fields are filled from the returned JSON.
        String json = HttpApi.postImei("http://shake.example/uc_yaoyiyao/synchronous.php?action=verify_code", activity.deviceId);
        HttpApi.fillObjectFromJson(response, json);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        handleResult(result);
    }

    protected void handleResult(Void result) {
        // Re-enabled first so the user can retry even after an error.
        activity.refreshButton.setEnabled(true);
        // The device id is checked only after the request returns; a null or empty id takes the
        // last branch and shows an error toast.
        if(activity.deviceId != null && !"".equals(activity.deviceId)) {
            if(response != null && "ok".equals(response.status)) {
                try {
                    Encryptor encryptor = new Encryptor("YOUR_ENCRYPTION_KEY");
                    activity.serverCode = encryptor.decrypt(response.data);
                    Log.i("FindPasswordActivity", "netCheckCode == " + activity.serverCode);

                    // The previous captcha bitmap is recycled before a new one replaces it, unless
                    // it was already recycled, so its pixel memory is released.
                    if(activity.captchaBitmap != null) {
                        if(activity.captchaBitmap.isRecycled() == false) {
                            activity.captchaBitmap.recycle();
                        }
                    }

                    // The code text is drawn at 25 dp converted to pixels, and the result is shown
                    // only when a bitmap was actually created.
                    activity.captchaBitmap = ImageUtil.createCodeBitmap(activity.captchaLayout.getWidth(),
                            activity.captchaLayout.getHeight(), activity.serverCode,
                            ToastUtil.dipToPx(activity, 25.0F));

                    if(activity.captchaBitmap != null) {
                        activity.captchaImage.setImageBitmap(activity.captchaBitmap);
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(activity, "获取服务器验证码异常！");
                }
            } else {
                if(response != null) {
                    ToastUtil.showToast(activity, response.message);
                }
            }
        } else {
            ToastUtil.showToast(activity, "获取手机IMEI号异常！");
        }
    }
}
