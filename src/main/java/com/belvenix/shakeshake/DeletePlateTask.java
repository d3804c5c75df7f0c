/*
 * Deletes the plate held by the activity through an encrypted POST while a loading dialog is
 * shown. onPreExecute creates the response and the dialog, and doInBackground fills the response
 * from the server reply. onPostExecute then closes the activity with an ok result on success, or
 * shows the server message when the server refuses.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.DeleteCarInfoResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class DeletePlateTask extends AsyncTask<Object, Void, Void> {
	final ViolationAddActivity activity;
	Dialog progressDialog;
	DeleteCarInfoResponse response;

	DeletePlateTask(ViolationAddActivity a) {
		super();
		activity = a;
		progressDialog = null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		response = new DeleteCarInfoResponse();
		progressDialog = LoadingDialogs.create(activity);
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(Object... arg0) {
		// With no plate loaded, no request is made and the response keeps its initial state, so
		// onPostExecute does little more than dismiss the dialog.
		if (activity.violation != null) {
			String cipherData = HttpApi.postEncryptedQuery("http://yao.shakeapp.example/plugin.php?id=cutv_shake:api_wz_delete_plate",
					"&source=yaoyiyao"
					+ "&cflag=" + AppPrefs.getCflag(activity)
					+ "&uid=" + AppPrefs.getLoginState(activity)
					+ "&time_str=" + Long.toString(System.currentTimeMillis())
					+ "&pid=" + activity.violation.pid);
			HttpApi.fillObjectFromJson(response, cipherData);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		if (response != null && "ok".equals(response.status)) {
			ToastUtil.show(activity, "删除成功！");
			Intent intent = new Intent();
			intent.putExtra("status", "ok");
			// The status extra reaches the list screen, which started this one with
			// startActivityForResult.
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		} else if (response != null && "no".equals(response.status)) {
			ToastUtil.show(activity, response.message);
		}
	}
}
