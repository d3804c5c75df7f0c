/*
 * Searches for users matching the keyword typed on AddFriends and shows the matches in a fresh
 * list. The UI step installs an empty search response and a loading dialog. The worker then posts
 * the encoded keyword, with the login state as uid, and fills that response. Finally the result
 * step rebuilds the list on an ok status, or shows the message as a toast on a no status.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.response.AddFriendsResponse;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

class SearchFriendsTask extends AsyncTask<Object, Object, Void> {

	Dialog dialog;

	final AddFriends activity;

	SearchFriendsTask(AddFriends activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Object... params) {
		return searchFriends(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleSearchResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Made before the background step, which fills this object in place.
		activity.searchResponse = new AddFriendsResponse();
		dialog = LoadingDialogs.createLoadingDialog(activity);
		dialog.show();
	}

	protected Void searchFriends(Object... params) {
		// The keyword is URL-encoded so spaces or & in it stay within one parameter. A null
		// keyword is sent as the text null.
		final String json = HttpApi.postEncryptedQuery("http://shake.example/plugin.php?id=shake_plugin:api_search_friend_v2",
				"&source=yaoyiyao" + "&cflag=" + AppPrefs.getCflag(activity)
						+ "&keyword=" + encodeParam(activity.keyword) + "&uid="
						+ Integer.toString(AppPrefs.getLoginState(activity)));
		HttpApi.fillObjectFromJson(activity.searchResponse, json);
		return null;
	}

	private static String encodeParam(Object value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	protected void handleSearchResult(Void result) {
		dialog.dismiss();
		if (activity.searchResponse != null && "ok".equals(activity.searchResponse.status)) {
			// On success the input is cleared, and a new image loader, list and adapter replace
			// the old ones. Each search therefore shows only its own results rather than adding to
			// the last.
			activity.keywordInput.setText("");
			activity.imageLoader = new ImageLoader();
			activity.friendList = new ArrayList<>();
			activity.friendList.addAll(Arrays.asList(activity.searchResponse.data));
			activity.friendAdapter = new AddFriendsAdapter(activity);
			activity.listView.setAdapter(activity.friendAdapter);

		} else if(activity.searchResponse != null && "no".equals(activity.searchResponse.status)){
			ToastUtil.showToast(activity ,activity.searchResponse.message);
		}
	}
}
