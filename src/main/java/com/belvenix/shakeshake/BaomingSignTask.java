/*
 * Either loads the user's saved sign-up details into the form or submits the form, depending on
 * the action passed as the first execute argument. onPreExecute shows a loading dialog and
 * installs a fresh response on the activity. The background step builds an encrypted POST and
 * fills that response from the JSON reply. The UI-thread step closes the dialog. For get it then
 * copies the returned fields into the inputs; otherwise it saves the name, reports the result and
 * closes the screen.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.BaomingResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class BaomingSignTask extends AsyncTask {
	
	final BaomingActivity activity;
	
	Dialog dialog;
	
	/**
	 * Set in the background step and read in onPostExecute, so both halves branch on the same
	 * action.
	 */
	String action;
	
	BaomingSignTask(BaomingActivity activity) {
		this.activity = activity;
	}
	
	protected Void sendSignRequest(Object... params) {
		String result;

		// The caller must pass the action string as params[0], and calling execute with no
		// argument throws ArrayIndexOutOfBoundsException. Any value other than get is treated as a
		// submit.
		action = (String) params[0];

		String postFormat;
		if ("get".equals(action)) {
			postFormat = "&source=yaoyiyao&mod=m&ac=sign&cflag=";
			postFormat = postFormat + AppPrefs.getCflag(activity) + "&uid=" + AppPrefs.getLoginState(activity) + "&action=" + action;
		} else {
			postFormat = "&source=yaoyiyao&mod=m&ac=sign&cflag=";
			// A submit reuses the same base query and appends the form values held on the
			// activity.
			postFormat = postFormat + AppPrefs.getCflag(activity) + "&uid=" + AppPrefs.getLoginState(activity) + "&action=" + action + "&username="
					+ activity.trueName + "&age=" + activity.age
					+ "&marriage=" + activity.marriage + "&children="
					+ activity.children + "&address=" + activity.address
					+ "&telephone=" + activity.phone + "&photo="
					+ activity.district + "&introduction="
					+ activity.introduction;
		}

		result = HttpApi.postEncryptedQuery(
				"http://api.shakeapp.example/peopleservice/danqinmama/index.php", postFormat);

		HttpApi.fillObjectFromJson(activity.response, result);
		return null;
	}
	
	protected void showSignResult(Void param) {
		dialog.dismiss();

		if (activity.response != null
				&& "ok".equals(activity.response.status)) {

			if ("get".equals(action)) {
				// 获取成功
				if (activity.response.data != null) {

					activity.trueNameInput.setText(activity.response.data.username);
					activity.ageInput.setText(activity.response.data.age);
					activity.marriageInput.setText(activity.response.data.marriage);
					activity.childrenInput.setText(activity.response.data.children);
					activity.addressInput.setText(activity.response.data.address);
					activity.phoneInput.setText(activity.response.data.telephone);
					activity.introInput.setText(activity.response.data.introduction);
				}
			} else {
				// 报名成功
				if (activity.trueName != null && !"".equals(activity.trueName)) {
					AppPrefs.setNickName(activity, activity.trueName);
					activity.setResult(Activity.RESULT_OK);
				}
				ToastUtil.showToast(activity, activity.response.message);
				activity.finish();
				
				// Called right after finish, so the closing screen uses this slide animation.
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			}
		} else if (activity.response != null
				&& "no".equals(activity.response.status)) {
			ToastUtil.showToast(activity, activity.response.message);
		}
	}
	
	@Override
	protected Void doInBackground(Object... params) {
		return sendSignRequest(params);
	}
	
	@Override
	protected void onPostExecute(Object param) {
		showSignResult((Void) param);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = LoadingDialogs.create(activity);
		dialog.show();
		
		activity.response = new BaomingResponse();
	}
	
}
