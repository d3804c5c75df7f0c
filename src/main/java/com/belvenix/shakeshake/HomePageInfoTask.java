/*
 * Loads the home page data for the saved cflag in the background and then opens the matching home
 * screen, passing the response along as an extra. onPreExecute puts a new HomePageInfoResponse on
 * the activity, fetchHomePageInfo fills it, and openHomePage reads it on the UI thread; the
 * activity's homePageInfo field is the state the three steps share.
 */
package com.belvenix.shakeshake;

import static com.belvenix.util.HttpApi.fillObjectFromJson;
import static com.belvenix.util.HttpApi.postEncryptedQuery;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.belvenix.myfragment.FrameActivity;
import com.belvenix.response.HomePageInfoResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

class HomePageInfoTask extends AsyncTask {
	final MainActivity activity;

	HomePageInfoTask(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Sends the cflag that ChannelInfoTask stored, so a channel must already be saved before this
	 * runs.
	 */
	protected Void fetchHomePageInfo(Object... args) {
		String strResult = postEncryptedQuery(
				"http://api.shake.example/plugin.php?id=cutv_shake:api_get_rediantuijian",
				"source=yaoyiyao&device=android&v=1&cflag="
				+ AppPrefs.getCflag(activity)
				+ "&time_str="
				+ Long.toString(System.currentTimeMillis()));
		fillObjectFromJson(activity.homePageInfo, strResult);
		return null;
	}

	protected void openHomePage(Void result) {
		if (activity.homePageInfo != null
				&& "ok".equals(activity.homePageInfo.status)) {
			String cflag = AppPrefs.getCflag(activity);
			Intent intent;
			// A cached file under the ad cache directory named by the cflag takes priority and
			// shows the advertisement first; for cflag hnjs the path checked is adCacheDir/hnjs.
			if (ToastUtil.getCachedFile(ToastUtil.adCacheDir + "/" + cflag) != null) {
				intent = new Intent(activity, AdvertisementActivity.class);
			} else if (ToastUtil.useFrameLayout) {
				intent = new Intent(activity,
						FrameActivity.class);
			} else {
				intent = new Intent(activity, HomePageActivity.class);
			}
			intent.putExtra("homePageInfoResponse", activity.homePageInfo);
			activity.startActivity(intent);
			// The loading activity is finished so it is removed from the back stack once the home
			// screen starts.
			activity.finish();
		} else {
			if (activity.homePageInfo != null
					&& activity.homePageInfo.message != null) {
				Log.e("MainActivity", activity.homePageInfo.message);
			}
			ToastUtil.showToast(activity, R.string.no_homepageinfo);
			activity.statusTextView.setText(R.string.no_homepageinfo);
		}
	}

	@Override
	protected Object doInBackground(Object... args) {
		return fetchHomePageInfo(args);
	}

	@Override
	protected void onPostExecute(Object result) {
		openHomePage((Void) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Replaced before every run so a response from an earlier run can't be read as this run's
		// result.
		activity.homePageInfo = new HomePageInfoResponse();
	}
}
