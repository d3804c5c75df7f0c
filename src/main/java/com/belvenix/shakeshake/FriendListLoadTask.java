/*
 * Fetches one page of the friend list for activity.pageIndex and appends the entries to
 * activity.items. FriendListScrollListener starts it after advancing pageIndex and setting
 * loading. This task clears loading when it finishes. On failure it steps the page back and
 * restores the previous response, so a later scroll can retry the same page.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.MyFriendsResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class FriendListLoadTask extends AsyncTask<Object, Object, Void> {
	
	final MyFriendsActivity activity;
	private MyFriendsResponse previousResponse;
	
	FriendListLoadTask(MyFriendsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The scroll listener reads info.num from activity.friendsResponse, so restoring this
		// response on failure keeps the page count from the last good load.
		previousResponse = activity.friendsResponse;
		activity.friendsResponse = new MyFriendsResponse();
	}
	
	@Override
	protected Void doInBackground(Object... params) {
		String url = "http://shake.example/plugin.php?id=shake_plugin:api_get_myfriendlist";
		String body = "&source=yaoyiyao&cflag="
				+ AppPrefs.getCflag(activity) + "&page="
				+ activity.pageIndex + "&uid="
				+ Integer.toString(AppPrefs.getLoginState(activity));
		String json = HttpApi.postEncryptedQuery(url, body);
		HttpApi.fillObjectFromJson(activity.friendsResponse, json);
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		// Cleared first so that the scroll listener can trigger again whatever the outcome.
		activity.loading = false;
		if (activity.friendsResponse != null && "ok".equals(activity.friendsResponse.status)) {
			if (activity.friendsResponse.data != null && activity.friendsResponse.data.length > 0) {
				// The footer is removed once pageIndex reaches info.num, as with page 2 of 2; for
				// page 1 of 2 it stays for the next load.
				if (activity.pageIndex >= activity.friendsResponse.info.num) {
						activity.listView.removeFooterView(activity.footerView);
				}
				activity.items.addAll(Arrays.asList(activity.friendsResponse.data));
				activity.adapter.notifyDataSetChanged();
			} else {
				// An "ok" reply with an empty or missing data array ends paging.
				activity.listView.removeFooterView(activity.footerView);
			}
		} else {
			if (activity.friendsResponse != null && "no".equals(activity.friendsResponse.status)) {
				ToastUtil.show(activity, activity.friendsResponse.message);
			}
			// A failed page 3 sets pageIndex back to 2, so the listener's next trigger raises it
			// to 3 again.
			if (activity.pageIndex > 1) {
				activity.pageIndex--;
			}
			// If no earlier response exists, the empty response stays, and its null info stops
			// further scroll loads.
			if (previousResponse != null) {
				activity.friendsResponse = previousResponse;
			}
		}
		
	}

}
