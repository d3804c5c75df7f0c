/*
 * Loads home-page data for the channel saved in preferences, then replaces the V1 channel picker
 * with the home screen. onPreExecute shows a loading dialog and gives the activity a new empty
 * HomePageInfoResponse. The background step fills it from the reply to an encrypted POST.
 * onPostExecute closes the dialog and hands the object to FrameActivity or HomePageActivity before
 * finishing the picker.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.belvenix.myfragment.FrameActivity;
import com.belvenix.response.HomePageInfoResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;
import com.belvenix.mywidgets.LoadingDialogs;

class SelectChannelV1LoadTask extends AsyncTask<Object, Void, Void> {
    final SelectChannelActivity_V1 activity;
    Dialog progressDialog;

    SelectChannelV1LoadTask(SelectChannelActivity_V1 activity) {
        this.activity = activity;
    }

    protected Void requestHomeInfo(Object... params) {
        // The cflag comes from preferences, so the click listener saves it before starting this
        // task. time_str adds the current time in milliseconds to each request.
        String request = "source=yaoyiyao&device=android&v=1&cflag="+ AppPrefs.getCflag(activity) + "&time_str=" + Long.toString(System.currentTimeMillis());
        String url = "http://api.example/plugin.php?id=app_shake:api_get_rediantuijian";
        String json = HttpApi.postEncryptedQuery(url, request);
        HttpApi.fillObjectFromJson(activity.homePageInfo, json);
        return null;
    }

    protected void openHomePage(Void result) {
        progressDialog.dismiss();
        // The frameEnabled flag on ToastUtil chooses between the two home screens. Either one
        // receives the filled object under the key homePageInfoResponse.
        if (ToastUtil.frameEnabled) {
            Intent intent = new Intent(activity, FrameActivity.class);
            intent.putExtra("homePageInfoResponse", activity.homePageInfo);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, HomePageActivity.class);
            intent.putExtra("homePageInfoResponse", activity.homePageInfo);
            activity.startActivity(intent);
        }
		activity.finish();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = LoadingDialogs.createLoadingDialog(activity);
        progressDialog.show();
        activity.homePageInfo = new HomePageInfoResponse();
    }

    @Override
    protected Void doInBackground(Object... params) {
        return requestHomeInfo(params);
    }

    protected void onPostExecute(Void result) {
        openHomePage(result);
    }

}
