/*
 * Asks the server whether the stored user has liked the show identified by activity.extraText1 and
 * sets the like button's background to match. A fresh LikeResponse is created in onPreExecute,
 * filled in the background and read in onPostExecute.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;
import android.view.View;

import com.belvenix.response.LikeResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;

class UserInfoTask extends AsyncTask<Object, Void, Void> {
	LikeResponse response;
	final MyShowDetailActivity_V1 activity;

	UserInfoTask(MyShowDetailActivity_V1 activity) {
		this.activity = activity;
	}

	protected Void fetchLikeStatus(Object... params) {
		String testUrl = "http://shake.example/plugin.php?id=cutv_shake:api_get_myshows";
		String urlParams = "&action=isliked&type=1&uid="
				+ AppPrefs.getLoginState(activity) + "&tid=" + activity.extraText1;
		String result = HttpApi.postEncryptedQuery(testUrl, urlParams);
		HttpApi.fillObjectFromJson(response, result);
		return null;
	}

	protected void updateLikeButton(Void result) {
		// "ok" selects like_on and "no" selects like_off; any other status keeps the button's
		// current background.
		if (response != null && "ok".equals(response.status)) {
			activity.likeButton.setBackgroundResource(R.drawable.like_on);
		} else if (response != null && "no".equals(response.status)) {
			activity.likeButton.setBackgroundResource(R.drawable.like_off);
		}
		// The button is made visible in every case, so it appears once the check finishes even if
		// the request failed.
		activity.likeButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected Void doInBackground(Object... params) {
		return fetchLikeStatus(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		updateLikeButton(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		response = new LikeResponse();
	}
}
