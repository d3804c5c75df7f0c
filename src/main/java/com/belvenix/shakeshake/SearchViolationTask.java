/*
 * Looks up the selected plate on the server while a loading dialog is shown. When the reply
 * carries data, it opens a web view screen on the returned link, titled with the plate's vehicle
 * name. The selected row is read twice through the adapter's selection index: once to build the
 * request and once for the title.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.SearchCarInfoResponse;
import com.belvenix.response.ViolationData;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class SearchViolationTask extends AsyncTask<Object, Void, Void> {
	final ViolationActivity activity;
	Dialog progressDialog;
	SearchCarInfoResponse response;

	SearchViolationTask(ViolationActivity a) {
		super();
		activity = a;
		progressDialog = null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		response = new SearchCarInfoResponse();
		progressDialog = LoadingDialogs.create(activity);
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(Object... arg0) {
		// The adapter's selection must be a valid row when the task runs, because its index is
		// passed straight to violations.get.
		String cipherData = HttpApi.postEncryptedQuery("http://yao.shakeapp.example/plugin.php?id=cutv_shake:api_wz_search",
				"&source=yaoyiyao"
				+ "&cflag=" + AppPrefs.getCflag(activity)
				+ "&uid=" + AppPrefs.getLoginState(activity)
				+ "&time_str=" + Long.toString(System.currentTimeMillis())
				+ "&pid=" + ((ViolationData) activity.violations
						.get(activity.adapter.getSelected())).pid);

		HttpApi.fillObjectFromJson(response, cipherData);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		if (response != null && "ok".equals(response.status)) {
			// An ok reply without data opens nothing and shows no message.
			if (response.data != null) {
				Intent intent = new Intent(activity, ServiceWebViewActivity.class);
				intent.putExtra("url", response.data.linkurl);
				intent.putExtra("title", ((ViolationData) activity.violations
						.get(activity.adapter.getSelected())).vehicle);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		} else if (response != null && "no".equals(response.status)) {
			ToastUtil.show(activity, response.message);
		}
	}
}
