/*
 * Loads one page of the user's prize records and appends it to the list. onPreExecute saves the
 * current response and installs an empty one. doInBackground posts the page, uid and timestamp to
 * one of two endpoints picked by presentType. onPostExecute clears the loading flag, appends the
 * page, and removes the footer at the last page or on an empty page. On failure the page index and
 * previous response are restored so scrolling can ask for the same page again.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.MyLiveShakePresentResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class PresentLoadTask extends AsyncTask<Object, Void, Void> {
	
	final MyLiveShakePresentActivity activity;
	/**
	 * Holds the last good response so its info.num still drives paging after a failed load.
	 */
	private MyLiveShakePresentResponse previousResponse;
	
	PresentLoadTask(MyLiveShakePresentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Object... params) {
		String query = "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity) + "&page=" + activity.pageIndex + "&uid=" + Integer.toString(AppPrefs.getLoginState(activity)) + "&time_str=" + Long.toString(System.currentTimeMillis());
		String url;
		// presentType 0 uses the first endpoint, and any other value uses the second.
		if (activity.presentType == 0)
			url = "http://yao.belvenix.com/hd/api.php/shake/myprize";
		else
			url = "http://yao.belvenix.com/hd/api.php/shakegg/myprize";
		String result = HttpApi.postEncryptedQuery(url, query);
		HttpApi.fillObjectFromJson(activity.presentResponse, result);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.loading = false;
		if (activity.presentResponse != null && "ok".equals(activity.presentResponse.status)) {
			if (activity.presentResponse.data != null && activity.presentResponse.data.length > 0) {
				// For example, pageIndex 3 with info.num 3 removes the footer, and
				// PresentScrollListener stops as well because 3 < 3 is false.
				if (activity.pageIndex >= activity.presentResponse.info.num)
					activity.listView.removeFooterView(activity.footerView);
				activity.items.addAll(Arrays.asList(activity.presentResponse.data));
				activity.adapter.notifyDataSetChanged();
			}
			else {
				activity.listView.removeFooterView(activity.footerView);
			}
		}
		else {
			if (activity.presentResponse != null && "no".equals(activity.presentResponse.status)) {
				ToastUtil.showToast(activity, activity.presentResponse.message);
			}
			// This undoes the page increment made by PresentScrollListener, never going below page
			// 1, so the next scroll retries the same page.
			if (activity.pageIndex > 1) {
				activity.pageIndex--;
			}
			if (previousResponse != null) {
				activity.presentResponse = previousResponse;
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		previousResponse = activity.presentResponse;
		activity.presentResponse = new MyLiveShakePresentResponse();
	}

}
