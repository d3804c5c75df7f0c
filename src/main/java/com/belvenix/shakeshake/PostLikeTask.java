/*
 * Sends a like vote of the given type for the activity's thread. On success it lights the matching
 * icon and raises that icon's shown count by one. The vote type is passed as the first execute
 * argument and kept in a field for onPostExecute.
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

class PostLikeTask extends AsyncTask<Object, Void, Void> {
	final VideoViewPlayingActivity activity;
	Dialog progressDialog;
	LikeResponse response;
	int type;

	PostLikeTask(VideoViewPlayingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = LoadingDialogs.create(activity);
		progressDialog.show();
		response = new LikeResponse();
	}

	@Override
	protected Void doInBackground(Object... arg0) {
		// The first argument must be an Integer; a missing argument or one of another type throws
		// here.
		type = (Integer)arg0[0];
		String cipherData = HttpApi.postEncryptedQuery("http://sz.shakeapp.example/plugin.php?id=cutv_shake:api_get_myshows",
				"&source=yaoyiyao&action=postlike"
				+ "&cflag=" + AppPrefs.getCflag(activity)
				+ "&type=" + type
				+ "&username=" + AppPrefs.getUserName(activity)
				+ "&uid=" + AppPrefs.getLoginState(activity)
				+ "&fid=" + activity.fid
				+ "&tid=" + activity.tid
				+ "&device=android");

		HttpApi.fillObjectFromJson(response, cipherData);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		progressDialog.dismiss();
		if (response != null && "ok".equals(response.status)) {
			// Type 1 updates the zan icon and count, and any other type updates the za ones.
			if (type == 1) {
				activity.zanIcon.setImageResource(R.drawable.video_zan_icon_on);
				// The new count is the count from the last comment load plus one, so 7 becomes 8;
				// it needs playingList.like to be loaded.
				activity.zanNumText.setText((activity.playingList.like.zan + 1) + "");
			} else {
				activity.zaIcon.setImageResource(R.drawable.video_za_icon_on);
				activity.zaNumText.setText((activity.playingList.like.za + 1) + "");
			}
		} else if (response != null && "no".equals(response.status)) {
			ToastUtil.show(activity, response.message);
		}
	}
}
