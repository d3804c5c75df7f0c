/*
 * Loads one page of the user's own entries and appends them to activity.items. type 0 selects one
 * endpoint and any other value the other; the request carries the cflag, page, username and
 * current time. onPreExecute saves activity.response and installs an empty one. onPostExecute
 * clears the loading flag; on success it appends the entries, and on failure it steps page back
 * and restores the saved response, so paging state survives the error.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.MyUGCListResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class UgcListLoadTask extends AsyncTask<Object, Void, Void> {

	MyUGCListActivity activity;
	private MyUGCListResponse previousResponse;

	public UgcListLoadTask(MyUGCListActivity a) {
		super();
		this.activity = a;
	}

	@Override
	protected Void doInBackground(Object... args) {
		String url = "";
		String params = "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity)
				+ "&page=" + activity.page
				+ "&username=" + AppPrefs.getUserName(activity)
				+ "&time_str=" + Long.toString(System.currentTimeMillis());
		if (activity.type == 0) {
			url = "http://api.example/plugin.php?id=cutv_shake:api_get_baoliao_my";
		} else {
			url = "http://api.example/plugin.php?id=cutv_shake:api_get_anti_fraud_my";
		}
		String json = HttpApi.postEncryptedQuery(url, params);
		HttpApi.fillObjectFromJson(activity.response, json);
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		previousResponse = activity.response;
		activity.response = new MyUGCListResponse();
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.loading = false;
		if (activity.response != null
				&& "ok".equals(activity.response.status)) {
			if (activity.response.data != null
					&& activity.response.data.length > 0) {
				// The footer stays only while more pages remain: with page 4 and info.num 4 it is
				// removed.
				if (activity.page >= activity.response.info.num) {
					activity.listView
							.removeFooterView(activity.footerView);
				}
				// 更新数据列表
				activity.items.addAll(Arrays
						.asList(activity.response.data));
				// 通知显示新数据
				activity.adapter.notifyDataSetChanged();
			} else {
				// An empty page also marks the end, so the footer is removed.
				activity.listView
						.removeFooterView(activity.footerView);
			}
		} else {
			if (activity.response != null
					&& "no".equals(activity.response.status)) {
				ToastUtil.show(activity, activity.response.message);
			}
			if (activity.page > 1) {
				activity.page--;
			}
			if (previousResponse != null) {
				activity.response = previousResponse;
			}
		}
	}

}
