/*
 * Reloads the first page of a community's thread list from scratch. onPreExecute gives the
 * activity a fresh response object and sets its page to 1. The background step posts the query and
 * fills that object from JSON. showList then rebuilds the item list, adapter and footer before
 * copying the returned threads in. The footer serves as a load-more marker and stays only while
 * more pages exist.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.response.MicroCommunityListData;
import com.belvenix.response.MicroCommunityListResponse;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;

class MicroCommunityListTask2 extends AsyncTask<Object, Void, Void> {
	final MicroCommunityListActivity activity;

	MicroCommunityListTask2(MicroCommunityListActivity activity) {
		this.activity = activity;
	}

	Dialog progressDialog;

	protected Void requestList(Object... params) {
		String url = "http://yao.belvenix.com/plugin.php?id=cutv_shake:api_get_weiba";
		String param = "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity)
				+ "&page=" + activity.page + "&fid=" + activity.communityId
				+ "&op=listthread";
		String result = HttpApi.postEncryptedQuery(url, param);
		HttpApi.fillObjectFromJson(activity.response, result);
		return null;
	}

	protected void showList(Void unused) {
		progressDialog.dismiss();
		activity.swipeRefresh.setRefreshing(false);

		// 数据加载完毕
		activity.loading = false;
		activity.items = new ArrayList<MicroCommunityListData>();
		activity.adapter = new PostListAdapter(activity);
		// Removing the footer before adding it keeps it from being doubled, and adding it before
		// setAdapter matters on older platform releases that reject footers added afterwards.
		activity.listView.removeFooterView(activity.footerView);
		activity.listView.addFooterView(activity.footerView, null, false);
		activity.listView.setAdapter(activity.adapter);

		if (null != activity.response && "ok".equals(activity.response.status)) {
			if (null != activity.response.data
					&& activity.response.data.length > 0) {
				// 加载完最后一页
				if (activity.page >= activity.response.info.num) {
					activity.listView.removeFooterView(activity.footerView);
				}
				activity.items.addAll(Arrays.asList(activity.response.data));
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.listView.removeFooterView(activity.footerView);

			}
		} else if (null != activity.response
				&& "no".equals(activity.response.status)) {
			ToastUtil.showToast(activity, activity.response.message);
		}
	}

	@Override
	protected Void doInBackground(Object... params) {
		return requestList(params);
	}

	@Override
	protected void onPostExecute(Void unused) {
		showList(unused);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = LoadingDialogs.createLoadingDialog(activity);
		progressDialog.show();
		activity.response = new MicroCommunityListResponse();
		activity.page = 1;
	}

}
