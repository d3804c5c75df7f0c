/*
 * Loads the wheel's info for the current channel and user, then shows the count text and the three
 * prize names. It then reveals the wheel with its entry animation. onPreExecute shows the dialog
 * and creates the response that the background step fills.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.WheelInfoResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class WheelLoadTask extends AsyncTask<Object, Void, Void> {
	Dialog dialog;
	WheelInfoResponse response;
	final NativeWheelActivity activity;

	WheelLoadTask(final NativeWheelActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Object... arg0) {
		String url = "http://service.example/plugin.php?id=cutv_plate:cutv_plate_v1&action=info";
		// The uid sent is the numeric login state turned into text.
		String params = "ChannelFlag=" + AppPrefs.getCflag(activity) + "&uid="
				+ Integer.toString(AppPrefs.getLoginState(activity));
		String result = HttpApi.postEncryptedQuery(url, params);

		HttpApi.fillObjectFromJson(response, result);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		dialog.dismiss();
		// An "ok" status needs data before the views are filled. A "no" status shows the server
		// message and still fills the views when data is present.
		if (response != null && "ok".equals(response.status)
				&& response.data != null) {
			activity.countView.setText(response.data.content);
			activity.firstPresentView.setText(response.data.first.name);
			activity.secondPresentView.setText(response.data.second.name);
			activity.thirdPresentView.setText(response.data.third.name);

		} else if (response != null && "no".equals(response.status)) {
			ToastUtil.show(activity, response.message);
			if (response.data != null) {
				activity.countView.setText(response.data.content);
				activity.firstPresentView.setText(response.data.first.name);
				activity.secondPresentView.setText(response.data.second.name);
				activity.thirdPresentView.setText(response.data.third.name);
			}
		}

		// The wheel is shown and animated on every outcome, including a failed request.
		activity.wheelLayout.setVisibility(View.VISIBLE);
		activity.wheelLayout.startAnimation(activity.centerAnimation);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = LoadingDialogs.create(activity);
		dialog.show();
		response = new WheelInfoResponse();
	}
}
