/*
 * Sends a friend request for one user id on a worker thread, with a loading dialog shown while it
 * runs and a toast with the server's message afterwards. onPreExecute creates an empty response
 * object and the dialog on the UI thread. doInBackground passes its parameters to addFriend, which
 * posts the request and fills that same object. onPostExecute hands over to showFriendResult,
 * which closes the dialog and reads the response, so the response field is written on the worker
 * thread before the UI thread reads it.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.AddFriendEachother;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

// apply_friend result
class AddFriendTask2 extends AsyncTask<Object, Object, Void> {
    AddFriendEachother response;
    Dialog progressDialog;
    final CompereTieDetailActivity activity;
    String friendUid;

    AddFriendTask2(CompereTieDetailActivity pActivity) {
        activity = pActivity;
    }

    /**
     * Expects arg0[0] to be the target user's id as a String; any other first argument makes the
     * cast throw. The uid sent is the login state number from AppPrefs.
     */
    protected Void addFriend(Object... arg0) {
        friendUid = (String) arg0[0];
        final String jsonString = HttpApi.postEncryptedQuery(
                "http://shake-api.example/plugin.php?id=cutv_shake:api_apply_friend",
                "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity) + "&fuid="
                        + friendUid + "&uid="
                        + Integer.toString(AppPrefs.getLoginState(activity)));
        // Fills the object created in onPreExecute instead of replacing the field, so the field is
        // never left null by this step.
        HttpApi.fillObjectFromJson(response, jsonString);
        return null;
    }

    /**
     * An "ok" or a "no" status shows the server's message; any other status or a null response
     * shows nothing.
     */
    protected void showFriendResult(Void result) {
        // Dismissed before the status checks, so the dialog closes whatever the status is.
        progressDialog.dismiss();
        if (response != null && "ok".equals(response.status)) {
                ToastUtil.showToast(activity, response.message);
        } else if (response != null && "no".equals(response.status)) {
            ToastUtil.showToast(activity, response.message);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        response = new AddFriendEachother();
        progressDialog = LoadingDialogs.create(activity);
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Object... params) {
        return addFriend(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showFriendResult(result);
    }

}
