/*
 * Clears the image cache off the main thread behind a loading dialog, then resets the activity's
 * cleaning flag and shows a toast.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.util.ToastUtil;

class SetupCacheClearTask extends AsyncTask<Object, Void, Void> {
    final SetupActivity activity;
    Dialog progressDialog = null;

    SetupCacheClearTask(SetupActivity activity) {
        this.activity = activity;
    }

    protected Void clearImageCache(Object... params) {
    	ToastUtil.clearCache("image");
    	return null;
    }

    protected void onCacheCleared(Void result) {
    	// cleaning goes back to false only once the clear has finished.
    	activity.cleaning = false;
        progressDialog.dismiss();
        ToastUtil.showToast(activity, "缓存已清空！");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created here so onCacheCleared can dismiss it, and it is shown on the UI
        // thread before the background clear begins.
        progressDialog = LoadingDialogs.createLoadingDialog(activity);
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Object... params) {
        return clearImageCache(params);
    }

    protected void onPostExecute(Void result) {
        onCacheCleared(result);
    }

}
