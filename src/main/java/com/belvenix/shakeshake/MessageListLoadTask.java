/*
 * Loads one page of friend notices for activity.pageIndex and appends them to activity.items.
 * MessageListScrollListener starts it after advancing pageIndex and setting loading. The request
 * also sends type=friend and the current time in milliseconds as time_str. On failure the page
 * number is stepped back and the previous response is restored, so the listener can retry.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.MyMessageResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class MessageListLoadTask extends AsyncTask<Object, Object, Void> {
	
	final MyFriendsMessageActivity activity;
	
	private MyMessageResponse previousResponse;
	
	MessageListLoadTask(MyFriendsMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The current response is kept because the scroll listener reads info.num from it; it is
		// restored if this load fails.
		previousResponse = activity.messageResponse;
		activity.messageResponse = new MyMessageResponse();
	}
	
	@Override
	protected Void doInBackground(Object... params) {
		String url = "http://shake.example/plugin.php?id=shake_plugin:api_get_my_notice_detail_v2";
		// time_str is read at request time, so each request carries a different value.
		String body = "&source=yaoyiyao&type=friend&cflag="
				+ AppPrefs.getCflag(activity) + "&page="
				+ activity.pageIndex + "&time_str="
				+ Long.toString(System.currentTimeMillis()) + "&uid="
				+ Integer.toString(AppPrefs.getLoginState(activity));
		String json = HttpApi.postEncryptedQuery(url, body);
		HttpApi.fillObjectFromJson(activity.messageResponse, json);
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		activity.loading = false;
		if (activity.messageResponse != null && "ok".equals(activity.messageResponse.status)) {
			if (activity.messageResponse.data != null && activity.messageResponse.data.length > 0) {
				// A missing info block is treated as the last page, so the footer is removed
				// instead of reading info.num.
				if (activity.messageResponse.info != null) {
					if (activity.pageIndex >= activity.messageResponse.info.num) {
							activity.listView.removeFooterView(activity.footerView);
					}
				} else {
					activity.listView.removeFooterView(activity.footerView);
				}
				activity.items.addAll(Arrays.asList(activity.messageResponse.data));
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.listView.removeFooterView(activity.footerView);
			}
		} else {
			if (activity.messageResponse != null && "no".equals(activity.messageResponse.status)) {
				ToastUtil.show(activity,activity.messageResponse.message);
			}
			// A failed page is rolled back, never below 1; for example, page 4 becomes 3, and the
			// next trigger asks for 4 again.
			if (activity.pageIndex > 1) {
				activity.pageIndex--;
			}
			// Restoring keeps the last good info.num for the scroll listener's page check.
			if (previousResponse != null) {
				activity.messageResponse = previousResponse;
			}
		}
		
	}

}
