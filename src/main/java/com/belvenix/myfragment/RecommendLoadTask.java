/*
 * Reloads the home page data. It hides the content and shows a progress bar and a loading dialog,
 * fills owner.homePageInfo from the server in the background, then dismisses the dialog and calls
 * bindData with the flag it was executed with.
 */
package com.belvenix.myfragment;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.HomePageInfoResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;

class RecommendLoadTask extends AsyncTask<Object, Void, Void> {
	final HomePageFragment owner;
	Dialog dialog;
	boolean forceRefresh;
	RecommendLoadTask(HomePageFragment fragment) {
		owner = fragment;
	}

	@Override
	protected Void doInBackground(Object... params) {
		// The first parameter must be a Boolean, as in execute(false); a missing, null or
		// other-typed value fails here.
		forceRefresh = (Boolean) params[0];
		String result = HttpApi.postEncryptedQuery("http://shake.example/plugin.php?id=app_shake:api_get_rediantuijian", "source=yaoyiyao" + "&device=android" + "&v=1" + "&cflag=" + AppPrefs.getCflag(owner.activity) + "&time_str=" + Long.toString(System.currentTimeMillis()));
		HttpApi.fillObjectFromJson(owner.homePageInfo, result);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		finishLoading(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.itemArea.setVisibility(View.INVISIBLE);
		owner.progressBar.setVisibility(View.VISIBLE);
		dialog = LoadingDialogs.create(owner.activity);
		dialog.show();
		// Replacing homePageInfo before the fetch means listeners that test its data length see no
		// banners until the new response is bound.
		owner.homePageInfo = new HomePageInfoResponse();
		}
	
	protected void finishLoading(Void result) {
		dialog.dismiss();
		owner.bindData(forceRefresh);
	}
}
