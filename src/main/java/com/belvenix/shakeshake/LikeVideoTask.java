/*
 * Posts a like for the activity's current item in the background, then on the UI thread switches
 * the like icon on and raises the shown count. onPreExecute creates the empty response and shows a
 * loading dialog. doInBackground fills that response from the server's JSON reply. onPostExecute
 * dismisses the dialog and applies the result.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.LikeResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class LikeVideoTask extends AsyncTask<Object, Void, Void> {
	Dialog dialog = null;
	LikeResponse response;
	final MyVideoDetailActivity activity;

	LikeVideoTask(final MyVideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Object... arg0) {
		// The query carries the login state as uid, the stored user name, and the activity's ugcId
		// as eid.
		String param = "&mod=m&ac=r&action=postlike&type=1&device=android&uid="
				+ AppPrefs.getLoginState(activity) + "&username="
				+ AppPrefs.getUserName(activity) + "&eid=" + activity.ugcId;

		String result = HttpApi.postEncryptedQuery(
				"http://service.example/peopleservice/danqinmama/index.php", param);

		// Fills the response object created in onPreExecute, so that object must exist before this
		// background step runs.
		HttpApi.fillObjectFromJson(response, result);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		if (dialog != null) {
			dialog.dismiss();
		}
		System.out.println("==likeResponse.status=========" + response.status);
		// On "ok" the count rises by one locally with no refetch, e.g. 4 becomes 5 and the tab
		// reads "5喜欢". On "no" the server's message is shown. Any other status changes nothing.
		if ((response != null) && "ok".equals(response.status)) {
			activity.likeIcon.setBackgroundResource(R.drawable.like_on);
			activity.likeCount++;
			activity.likeTab.setText(activity.likeCount + "喜欢");
		} else if ((response != null) && "no".equals(response.status)) {
			ToastUtil.show(activity, response.message);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		response = new LikeResponse();
		dialog = LoadingDialogs.create(activity);
		dialog.show();
	}
}
