/*
 * Loads one page of users who liked the show into activity.likeList, paging by activity.likePage.
 * The previous response is saved before the request and a fresh one is filled in the background.
 * On success the data is appended on the UI thread; on failure the page counter and old response
 * are restored. No dialog is shown, and activity.loading is cleared at the end so paging can
 * continue.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.MyShowLikeListResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class DetailLikeLoadTask extends AsyncTask<Object, Void, Void> {
	final MyShowDetailActivity_V1 activity;
	private MyShowLikeListResponse previousResponse;

	DetailLikeLoadTask(MyShowDetailActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The saved response lets a failed load put the old page info back, so the scroll listener
		// can still decide whether more pages exist.
		previousResponse = activity.likeListResponse;
		activity.likeListResponse = new MyShowLikeListResponse();
	}

	protected Void loadLikeList(Object... params) {
		String testUrl = "http://shake.example/plugin.php?id=cutv_shake:api_get_myshows";
		// A negative login state is sent as uid 0: -1 becomes 0, while 42 stays 42.
		String urlParams = "&action=likelist&type=1&page=" + activity.likePage
				+ "&tid=" + activity.extraText1 + "&uid="
				+ (AppPrefs.getLoginState(activity) < 0 ? 0 : AppPrefs.getLoginState(activity));
		String result = HttpApi.postEncryptedQuery(testUrl, urlParams);
		HttpApi.fillObjectFromJson(activity.likeListResponse, result);
		return null;
	}

	protected void handleLikeList(Void result) {
		activity.loading = false;
		if (activity.likeListResponse != null
				&& "ok".equals(activity.likeListResponse.status)) {
			if (activity.likeListResponse.data != null
					&& activity.likeListResponse.data.length > 0) {
				// When likePage reaches info.num the footer goes. With num 2, page 2 removes it.
				if (activity.likePage >= activity.likeListResponse.info.num) {
					activity.listView.removeFooterView(activity.footerView);
				}
				activity.likeList.addAll(Arrays
						.asList(activity.likeListResponse.data));
				activity.likeAdapter.notifyDataSetChanged();
			} else {
				// An "ok" reply without data ends paging by dropping the footer.
				activity.listView.removeFooterView(activity.footerView);
			}
		} else {
			if (activity.likeListResponse != null
					&& "no".equals(activity.likeListResponse.status)) {
				ToastUtil.show(activity, activity.likeListResponse.message);
			}
			// This reverts the scroll listener's increment, never below 1, so the same page is
			// requested on the next scroll.
			if (activity.likePage > 1) {
				activity.likePage--;
			}
			if (previousResponse != null) {
				activity.likeListResponse = previousResponse;
			}
		}
	}

	@Override
	protected Void doInBackground(Object... params) {
		return loadLikeList(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleLikeList(result);
	}
}
