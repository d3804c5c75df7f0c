/*
 * Loads one page of forum entries for the saved cflag and appends it to the activity's list.
 * onPreExecute keeps the current response and installs an empty one, the background step fills it
 * for activity.page, and appendWeibaPage on the UI thread appends the data, removes the loading
 * footer at the last page, or on failure rolls page and response back. The activity's loading
 * flag, set by the scroll listener, is cleared here.
 */
package com.belvenix.shakeshake;

import static com.belvenix.util.HttpApi.fillObjectFromJson;
import static com.belvenix.util.HttpApi.postEncryptedQuery;

import android.os.AsyncTask;

import com.belvenix.response.MicroCommunityResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class MicroCommunityPageTask extends AsyncTask {

	final MicroCommunityActivity activity;
	/**
	 * The response in place before this run, restored on failure so the scroll listener still sees
	 * the last good page count.
	 */
	private MicroCommunityResponse previousResponse;

	MicroCommunityPageTask(MicroCommunityActivity activity) {
		super();
		this.activity = activity;
	}

	protected Void fetchWeibaPage(Object... args) {
		String strResult = postEncryptedQuery(
				"http://api.shake.example/plugin.php?id=cutv_shake:api_get_weiba",
				"&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity)
						+ "&page=" + activity.page + "&op=listforum");
		fillObjectFromJson(activity.response, strResult);
		return null;
	}

	protected void appendWeibaPage(Void result) {
		// Cleared first so another page can be requested whatever the outcome.
		activity.loading = false;
		if (activity.response != null
				&& "ok".equals(activity.response.status)) {
			if (activity.response.data != null
					&& activity.response.data.length > 0) {
				// Example: info.num 3 with page 3 is the last page, so the footer goes; page 2
				// keeps it.
				if (activity.page >= activity.response.info.num) {
					activity.listView.removeFooterView(activity.footerView);
				}
				activity.items.addAll(Arrays.asList(activity.response.data));
				activity.adapter.notifyDataSetChanged();
			} else {
				// An ok response with no data also ends paging by removing the footer.
				activity.listView.removeFooterView(activity.footerView);
			}
		} else {
			if (activity.response != null
					&& "no".equals(activity.response.status)) {
				ToastUtil.showMessage(activity, activity.response.message);
			}
			// Undoes the scroll listener's increment so the same page is requested next time; page
			// never drops below 1.
			if (activity.page > 1) {
				activity.page--;
			}
			if (previousResponse != null) {
				activity.response = previousResponse;
			}
		}
	}

	@Override
	protected Object doInBackground(Object... args) {
		return fetchWeibaPage(args);
	}

	@Override
	protected void onPostExecute(Object result) {
		appendWeibaPage((Void) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		previousResponse = activity.response;
		activity.response = new MicroCommunityResponse();
	}
}
