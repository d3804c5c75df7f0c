/*
 * Fetches one page of notices in the background and merges it into the notice screen. Before the
 * request it saves the activity's current response and installs a fresh one. The background step
 * fills that object from the server's JSON. Afterwards the result either rolls back the page
 * counter and response, or appends the new items and refreshes the adapter. It also clears the
 * loading flag that SystemMsgScrollListener sets before starting it.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.ProgramInfoResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class LoadMessagesTask extends AsyncTask<Object, Integer, Void> {
	final SystemMSGActivity activity;
	private ProgramInfoResponse previousResponse;

	LoadMessagesTask(SystemMSGActivity systemMSGActivity) {
		activity = systemMSGActivity;
	}

	@Override
	protected Void doInBackground(Object... params) {
		// Uses activity.currentPage, which the scroll listener has already raised for this
		// request, together with the stored cflag and the current time in milliseconds.
		String encrypted = "&source=yaoyiyao&cflag="
				+ AppPrefs.getCflag(activity) + "&page=" + activity.currentPage
				+ "&time_str=" + Long.toString(System.currentTimeMillis());
		// 发起Post请求
		String response = HttpApi.postEncryptedQuery(
				"http://shake.example/plugin.php?id=demo_shake:api_get_gonggao",
				encrypted);
		HttpApi.fillObjectFromJson(activity.programInfo, response);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		showNotices(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The last good response is kept so that a failed request can put it back, with its page
		// count still available to the scroll listener.
		previousResponse = activity.programInfo;
		activity.programInfo = new ProgramInfoResponse();
	}

	protected void showNotices(Void result) {
		// Cleared first, so that every outcome below lets the scroll listener start another load.
		activity.loading = false;
		if (activity.programInfo == null
				|| !"ok".equals(activity.programInfo.status)) {
			if (activity.programInfo != null
					&& "no".equals(activity.programInfo.status)) {
				ToastUtil.showToast(
						activity, activity.programInfo.message);
			}
			// Undoes the increment made before this load, so the same page is requested again next
			// time; page 1 is left as it is.
			if (activity.currentPage > 1) {
				activity.currentPage--;
			}
			if (previousResponse != null) {
				activity.programInfo = previousResponse;
			}
			return;
		}
		if (activity.programInfo.data == null
				|| activity.programInfo.data.length <= 0) {
			// 移除提示信息
			activity.listView.removeFooterView(activity.footerView);
			return;
		}
		// Once the page reaches info.num the loading footer is removed, but this last page's items
		// are still appended below.
		if (activity.currentPage >= activity.programInfo.info.num) {
			// 移除提示信息
			activity.listView.removeFooterView(activity.footerView);
		}

		// 更新公告列表、适配器
		activity.messages.addAll(Arrays.asList(activity.programInfo.data));
		activity.adapter.notifyDataSetChanged();
	}

}
