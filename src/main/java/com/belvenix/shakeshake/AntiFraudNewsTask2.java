/*
 * Fetches the anti-fraud news list in the background and adds one tappable row per headline to the
 * screen's news container. onPreExecute shows a loading dialog and puts a fresh, empty response on
 * the activity. doInBackground posts the encrypted query and fills that same object from the JSON
 * reply. onPostExecute runs on the UI thread: it closes the dialog and then builds the rows or
 * shows the server's message. The response lives on the activity, so it has to be replaced before
 * the background fill starts.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.AgainstSwindleResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class AntiFraudNewsTask2 extends AsyncTask {
	
	final AgainstSwindleActivity_V1 activity;
	
	Dialog dialog = null;

	AntiFraudNewsTask2(AgainstSwindleActivity_V1 activity) {
		this.activity = activity;
	}
	
	protected Void loadNews(Object... params) {
		String result;
		// Only page 1 is requested, and the channel flag from preferences is appended last.
		String postFormat = "&source=yaoyiyao&page=1&cflag=";
		postFormat = postFormat + AppPrefs.getCflag(activity);
		result = HttpApi.postEncryptedQuery(
				"http://api.shakeapp.example/plugin.php?id=cutv_shake:api_get_anti_fraud_news", postFormat);

		HttpApi.fillObjectFromJson(activity.response, result);
		return null;
	}
	
	protected void showNews(Void param) {
		if (dialog != null) {
			dialog.dismiss();
		}
		
		if (activity.response != null && "ok".equals(activity.response.status)) {
			if (activity.response.data != null && activity.response.data.length > 0) {
				int count = activity.response.data.length;
				for (int i = 0; i < count; i++) {
					View subView = activity.layoutInflater.inflate(
							R.layout.againstsindle_btn_v1, null);
					ImageView imageViewDivider1 = (ImageView) subView
							.findViewById(R.id.imageViewDivider1);
					ImageView imageViewDivider2 = (ImageView) subView
							.findViewById(R.id.imageViewDivider2);
					// With three headlines, row 0 hides its top divider and row 2 shows its bottom
					// divider, while the middle row keeps the layout's defaults.
					if (i == 0) {
						imageViewDivider1.setVisibility(View.GONE);
					}
					if (i == count - 1) {
						imageViewDivider2.setVisibility(View.VISIBLE);
					}

					TextView tv = (TextView) subView
							.findViewById(R.id.textViewInfo);
					tv.setText(activity.response.data[i].title);
					// The row id is set to its index in response.data, so the one shared click
					// listener can tell rows apart by id.
					subView.setId(i);
					subView.setOnClickListener(activity.newsClickListener);

					activity.newsContainer.addView(subView);
				}
			}
		} else if (activity.response != null
				&& "no".equals(activity.response.status)) {
			ToastUtil.showToast(activity, activity.response.message);
		}
	}
	
	@Override
	protected Void doInBackground(Object... params) {
		return loadNews(params);
	}
	
	@Override
	protected void onPostExecute(Object param) {
		showNews((Void) param);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = LoadingDialogs.create(activity);
		dialog.show();

		// The response is created here on the UI thread, so doInBackground fills an empty object
		// rather than data left from a previous load.
		activity.response = new AgainstSwindleResponse();
	}
	
}
