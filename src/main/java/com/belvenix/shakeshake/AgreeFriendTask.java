/*
 * Sends an "agree" reply for one friend request in the background and shows a loading dialog while
 * it runs. The caller passes the row position as the only execute argument. The background step
 * reads that item's authorid and nid from the activity's items and posts them with the stored
 * cflag and login uid. On status "ok" the item's status becomes "1" and the list is redrawn; on
 * "no" the server's message is shown as a toast.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.AgreeFriendRespon;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class AgreeFriendTask extends AsyncTask<Object, Object, Void> {
	
	final MyFriendsMessageActivity activity;
	Dialog progressDialog;
	/**
	 * Index into activity.items, taken from params[0] and read again in onPostExecute so that the
	 * same item is updated.
	 */
	int selectedPosition = 0;
	AgreeFriendRespon response;
	
	AgreeFriendTask(MyFriendsMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A fresh response for each run, so a status left over from an earlier run is never read.
		response = new AgreeFriendRespon();
		progressDialog = LoadingDialogs.create(activity);
		progressDialog.show();
	}
	
	@Override
	protected Void doInBackground(Object... params) {
		selectedPosition = (Integer) params[0];
		
		String url = "http://shake.example/plugin.php?id=shake_plugin:api_add_friend";
		String body = "&source=yaoyiyao&cflag="
				+ AppPrefs.getCflag(activity) + "&fuid="
				+ activity.items.get(selectedPosition).authorid 
				+ "&nid=" + activity.items.get(selectedPosition).nid 
				+ "&uid=" + Integer.toString(AppPrefs.getLoginState(activity));
		String json = HttpApi.postEncryptedQuery(url, body);
		HttpApi.fillObjectFromJson(response, json);
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		// The dialog is dismissed before the status is checked, so it closes on every outcome; any
		// status other than "ok" or "no" changes nothing else.
		progressDialog.dismiss();
		if (response != null && "ok".equals(response.status)) {
			activity.items.get(selectedPosition).status = "1";
			activity.adapter.notifyDataSetChanged();
		} else if (response != null && "no".equals(response.status)) {
			ToastUtil.show(activity,response.message);
		}
		
	}

}
