/*
 * Fetches the prize list for the activity's tid while a loading dialog is shown, and adds the
 * prizes to the activity's list. onPreExecute replaces activity.prizeResponse with an empty object
 * for doInBackground to fill. onPostExecute dismisses the dialog before reading that object.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.ADShakePrizeResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class PrizeLoadTask extends AsyncTask<Object, Void, Void> {
	
	AdvertisementPresentActivity activity;
	Dialog progressDialog;
	
	public PrizeLoadTask(AdvertisementPresentActivity a) {
		super();
		this.activity = a;
	}
	@Override
	protected Void doInBackground(Object... args) {
		String params = String.format("cflag=%1$s&source=yaoyiyao&tid=%2$s&time_str=%3$s", AppPrefs.getCflag(activity),
				activity.tid, Long.toString(System.currentTimeMillis()));
		String json = HttpApi.postEncryptedQuery("http://api.example/hd/api.php/shakegg/getprize", params);
		HttpApi.fillObjectFromJson(activity.prizeResponse, json);
		return null;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.prizeResponse = new ADShakePrizeResponse();
		progressDialog = LoadingDialogs.create(activity);
		progressDialog.show();
	}
	@Override
	protected void onPostExecute(Void result) {
		progressDialog.dismiss();
		if (activity.prizeResponse != null && "ok".equals(activity.prizeResponse.status)
				&& activity.prizeResponse.data != null) {
			// Prizes are appended without clearing, so each successful run adds to whatever the
			// list already holds. An ok reply with null data changes nothing and shows no message.
			activity.prizes.addAll(Arrays.asList(activity.prizeResponse.data));
			activity.prizeAdapter.notifyDataSetChanged();
		} else if (activity.prizeResponse != null && "no".equals(activity.prizeResponse.status)) {
			ToastUtil.show(activity,activity.prizeResponse.message);
		}
	}
	
}
