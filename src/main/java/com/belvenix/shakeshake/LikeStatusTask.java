/*
 * Asks the server whether the current user has liked this item, sets the like icon to match, and
 * then makes the icon visible. The response object is created in onPreExecute so that
 * doInBackground has an object to fill.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;
import android.view.View;

import com.belvenix.response.LikeResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;

class LikeStatusTask extends AsyncTask<Object, Void, Void> {
	final MyVideoDetailActivity activity;
	LikeResponse response;
	LikeStatusTask(MyVideoDetailActivity a) {
		super();
		this.activity = a;
	}
	@Override
	protected Void doInBackground(Object... args) {
		String url = "http://api.example/peopleservice/danqinmama/index.php";
		String params = "&mod=m&ac=r&action=isliked&type=1&uid=" + AppPrefs.getLoginState(activity) + "&eid=" + activity.ugcId;
		String json = HttpApi.postEncryptedQuery(url, params);
		HttpApi.fillObjectFromJson(response, json);
		return null;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		response = new LikeResponse();
	}
	@Override
	protected void onPostExecute(Void result) {
		// Status "ok" means liked and "no" means not liked; any other status keeps the icon's
		// previous background but still shows the icon.
		if (response != null && "ok".equals(response.status)) {
			activity.likeIcon.setBackgroundResource(R.drawable.like_on);
		} else if (response != null && "no".equals(response.status)) {
			activity.likeIcon.setBackgroundResource(R.drawable.like_off);
		}
		System.out.println("==likeResponse.status========="+response.status);
		activity.likeIcon.setVisibility(View.VISIBLE);
	}
}
