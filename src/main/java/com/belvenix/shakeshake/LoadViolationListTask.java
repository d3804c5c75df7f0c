/*
 * Downloads the user's plate list while a loading dialog is shown and appends the entries to the
 * activity's list. The response is stored on the activity before the request, filled on the
 * background thread and read back on the main thread in onPostExecute.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.ViolationResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class LoadViolationListTask extends AsyncTask<Object, Void, Void> {
	final ViolationActivity activity;
	Dialog progressDialog;

	LoadViolationListTask(ViolationActivity a) {
		super();
		activity = a;
		progressDialog = null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.violationResponse = new ViolationResponse();
		progressDialog = LoadingDialogs.create(activity);
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(Object... arg0) {
		String cipherData = HttpApi.postEncryptedQuery("http://yao.shakeapp.example/plugin.php?id=cutv_shake:api_wz_plate_list",
				"&source=yaoyiyao"
				+ "&cflag=" + AppPrefs.getCflag(activity)
				+ "&uid=" + AppPrefs.getLoginState(activity)
				+ "&time_str=" + Long.toString(System.currentTimeMillis()));

		HttpApi.fillObjectFromJson(activity.violationResponse, cipherData);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		if (activity.violationResponse != null && "ok".equals(activity.violationResponse.status)) {
			if (activity.violationResponse.data != null && activity.violationResponse.data.length > 0) {
				// Entries are appended rather than replaced, so the caller must clear
				// activity.violations first if a reload should not duplicate rows.
				activity.violations.addAll(Arrays.asList(activity.violationResponse.data));
				// The selection is reset because the row index it refers to may no longer match.
				activity.adapter.setSelected(-1);
				activity.adapter.notifyDataSetChanged();
			}
		} else if (activity.violationResponse != null && "no".equals(activity.violationResponse.status)) {
			ToastUtil.show(activity, activity.violationResponse.message);
			// The adapter is notified even after a refusal, so the list redraws with its current
			// contents.
			activity.adapter.notifyDataSetChanged();
		}
	}
}
