/*
 * Loads the first page of anti-fraud news and turns each entry into a tappable row in the
 * activity's newsContainer. onPreExecute shows a loading dialog and puts an empty swindleResponse
 * on the activity. The background step posts the encrypted query and fills that same object from
 * the JSON reply. onPostExecute dismisses the dialog and then either builds the rows or shows the
 * server's message, and AntiFraudItemClickListener later reads the same data array.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.belvenix.response.AgainstSwindleResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class AntiFraudNewsTask extends
AsyncTask<Object, Integer, Void> {

Dialog progressDialog = null;
final AgainstSwindleActivity activity;

AntiFraudNewsTask(AgainstSwindleActivity swindleActivity) {
	activity = swindleActivity;
}

@Override
protected Void doInBackground(Object... params) {
	return requestAntiFraudNews(params);
}

@Override
protected void onPostExecute(Void result) {
	showAntiFraudNews(result);
}

@Override
protected void onPreExecute() {
	super.onPreExecute();
	progressDialog = LoadingDialogs.create(activity);
	progressDialog.show();
	// A fresh object on each run keeps fields from an earlier reply out of this one; the
	// background step fills it in place.
	activity.swindleResponse = new AgainstSwindleResponse();
}

protected Void requestAntiFraudNews(Object... params) {
	// The page number is fixed at 1, so only the first page of news is requested.
	String query = "&source=" + "yaoyiyao" + "&page=" + 1 + "&cflag=" + AppPrefs.getCflag(activity);
	String jString = HttpApi.postEncryptedQuery("http://shake.example/plugin.php?id=app_shake:api_get_anti_fraud_news", query);
	HttpApi.fillObjectFromJson(activity.swindleResponse, jString);
	return null;
}

protected void showAntiFraudNews(Void result) {
	if (progressDialog != null) {
		progressDialog.dismiss();
	}
	if (activity.swindleResponse != null
			&& "ok".equals(activity.swindleResponse.status)) {
		if (activity.swindleResponse.data != null
				&& activity.swindleResponse.data.length > 0) {
			int btnCount = activity.swindleResponse.data.length;
			for (int i = 0; i < btnCount; i++) {
				View againstSwindleBtn = activity.inflater
						.inflate(
								R.layout.againstsindle_btn,
								null);
				// Only the last row shows the second divider; with 3 entries, only the row at
				// index 2 gets it.
				if (i == btnCount - 1) {
					againstSwindleBtn
							.findViewById(R.id.imageViewDivider2)
							.setVisibility(
									View.VISIBLE);
				}
				((TextView) againstSwindleBtn
						.findViewById(R.id.textViewInfo))
						.setText(activity.swindleResponse.data[i].title);
				// The id carries the array index so the one shared click listener can tell which
				// entry was tapped.
				againstSwindleBtn
						.setId(i);
				againstSwindleBtn
						.setOnClickListener(activity.itemClickListener);
				activity.newsContainer
						.addView(againstSwindleBtn);
			}
		}
	} else if (activity.swindleResponse != null
			&& "no".equals(activity.swindleResponse
					.status)) {
		ToastUtil.showToast(activity,
				activity.swindleResponse.message);
	}
}
}
