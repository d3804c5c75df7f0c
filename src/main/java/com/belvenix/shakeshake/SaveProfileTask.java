/*
 * Loads or saves the user's profile for EditMyDataActivity, depending on the action string passed
 * to execute. "get" sends only the user id and fills the screen's fields from the reply. Any other
 * action also sends the activity's edited fields; on success it stores the nickname, sets the
 * result, shows the message and closes the screen. A fresh MyDataResponse on the activity is
 * filled by HttpApi in the background and read in onPostExecute.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.response.MyDataResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;
import com.belvenix.mywidgets.LoadingDialogs;

// 获取或保存我的资料

class SaveProfileTask extends AsyncTask<Object, Object, Void> {

	final EditMyDataActivity activity;
	Dialog progressDialog;
	String action;

	SaveProfileTask(EditMyDataActivity a) {
		activity = a;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = LoadingDialogs.createLoadingDialog(activity);
		progressDialog.show();
		// Created before the background step, so the same object is filled there and read
		// afterwards.
		activity.myDataResponse = new MyDataResponse();
	}

	@Override
	protected Void doInBackground(Object... params) {
		// params[0] must be a String; it is kept in a field because onPostExecute has to branch on
		// it too.
		action = (String) params[0];
		String url = "http://app.example/plugin.php?id=cutv_shake:api_get_userprofile";
		String param = "";
		if ("get".equals(action)) {
			// The uid comes from AppPrefs.getLoginState.
			param = "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity)
					+ "&uid=" + AppPrefs.getLoginState(activity)+ "&action="+action;
		} else {
			// Every edited field is read from the activity on the background thread and inserted
			// as it stands.
			param = "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity)
					+ "&uid=" + AppPrefs.getLoginState(activity) + "&action="
					+ action + "&nickname=" + activity.name + "&sex="
					+ activity.sex + "&place=" + activity.place + "&birthday="
					+ activity.city + "&oneword=" + activity.sign
					+ "&interest=" + activity.hobby + "&realname="
					+ activity.trueName + "&height=" + activity.height
					+ "&blood_type=" + activity.bloodType + "&weight="
					+ activity.weight;
		}

		String result = HttpApi.postEncryptedQuery(url, param);
		HttpApi.fillObjectFromJson(activity.myDataResponse, result);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		progressDialog.dismiss();
		if (activity.myDataResponse != null
				&& "ok".equals(activity.myDataResponse.status)) {
			if ("get".equals(action)) {
				// If data is null, the screen's fields are left untouched.
				if (activity.myDataResponse.data != null) {
					// Sex code 1 shows "male" and 2 shows "female"; any other value clears the
					// view.
					if (activity.myDataResponse.data.sex == 1) {
						activity.sexView.setText("男");
					} else if (activity.myDataResponse.data.sex == 2) {
						activity.sexView.setText("女");
					} else {
						activity.sexView.setText("");
					}
					activity.bloodView.setText(activity.myDataResponse.data.blood_type);
					activity.placeView.setText(activity.myDataResponse.data.place);
					activity.heightView.setText(activity.myDataResponse.data.height);
					activity.weightView.setText(activity.myDataResponse.data.weight);
					activity.nameEdit.setText(activity.myDataResponse.data.nickname);
					activity.trueNameEdit.setText(activity.myDataResponse.data.realname);
					activity.hobbyEdit.setText(activity.myDataResponse.data.interest);
					activity.signEdit.setText(activity.myDataResponse.data.oneword);
				}
			} else {
				// The nickname is saved locally, and the result is set to -1 (Activity.RESULT_OK),
				// only when a non-empty name was entered.
				if (activity.name != null && !"".equals(activity.name)) {
					AppPrefs.setNickName(activity, activity.name);
					activity.setResult(-1);
				}
				ToastUtil.showToast(activity, activity.myDataResponse.message);
				// The screen closes after any successful save, even with an empty name.
				activity.finish();
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			}
		} else if (activity.myDataResponse != null
				&& "no".equals(activity.myDataResponse.status)) {
			ToastUtil.showToast(activity, activity.myDataResponse.message);
		}
	}

}
