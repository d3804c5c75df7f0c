/*
 * Fetches the home page recommendation data in the background while a loading dialog and a
 * progress bar show, then has the activity rebuild the page. params[0] is a Boolean that is passed
 * through to refreshPage as the force-refresh flag.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;

import com.belvenix.response.HomePageInfoResponse;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;

class LoadHomePageTask extends AsyncTask<Object, Void, Void> {
	
	final HomePageActivity activity;
	Dialog loadingDialog;
	boolean forceRefresh;
	
	LoadHomePageTask(HomePageActivity theActivity) {
		activity = theActivity;
	}

	protected Void requestHomePage(Object... params) {
		forceRefresh = (Boolean) params[0];
		StringBuffer sb = new StringBuffer();
		sb.append("source=yaoyiyao&device=android&v=1");
		sb.append("&cflag=").append(AppPrefs.getCflag(activity));
		// The current time in milliseconds goes into the query, so the text of each request
		// differs.
		sb.append("&time_str=").append(Long.toString(System.currentTimeMillis()));
		String url = "http://yao.tvportal.example/plugin.php?id=cutv_shake:api_get_rediantuijian";
		String responseString = HttpApi.postEncryptedQuery(url, sb.toString());
		HttpApi.fillObjectFromJson(activity.homePageInfo, responseString);
		return null;
	}

	protected void onHomePageLoaded(Void result) {
		loadingDialog.dismiss();
		activity.refreshPage(forceRefresh);
	}

	@Override
	protected Void doInBackground(Object... params) {
		return requestHomePage(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onHomePageLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.itemArea.setVisibility(View.INVISIBLE);
		activity.progressBar.setVisibility(View.VISIBLE);
		loadingDialog = LoadingDialogs.create(activity);
		loadingDialog.show();
		// A new, empty holder is created before the request, so the background step fills a fresh
		// object and refreshPage does not see the previous load's data.
		activity.homePageInfo = new HomePageInfoResponse();
	}
	
}
