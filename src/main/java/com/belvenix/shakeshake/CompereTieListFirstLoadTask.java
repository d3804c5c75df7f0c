/*
 * Loads page 1 of a forum's post list and rebuilds the list from scratch. onPreExecute shows a
 * loading dialog, resets page to 1 and gives the activity a fresh response object. doInBackground
 * posts the query and fills that object from the JSON reply. onPostExecute then installs a new
 * dataList and adapter and appends the rows.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.MicroCommunityListData;
import com.belvenix.response.MicroCommunityListResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;

// 加载第一页列表
class CompereTieListFirstLoadTask extends AsyncTask<Void, Void, Void> {
	final CompereTieListActivity activity;
	Dialog progressDialog;

	CompereTieListFirstLoadTask(CompereTieListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs off the UI thread and only fills activity.response, leaving all view work to applyList.
	 */
	protected Void fetchList(Void... params) {
		String result = HttpApi.postEncryptedQuery("http://shake.example/plugin.php?id=shake_api:api_host_liaoliao_list", 
				"&source=yaoyiyao"
				+ "&cflag=" + AppPrefs.getCflag(activity)
				+ "&page=" + activity.page
				+ "&fid=" + activity.forumId
				+ "&op=listthread");
		HttpApi.fillObjectFromJson(activity.response, result);
		return null;
	}
	
	/**
	 * The loading flag and the refresh spinner are cleared first, so another load can start even
	 * when this reply failed or was empty.
	 */
	protected void applyList(Void result) {
		progressDialog.dismiss();
		
		activity.swipeRefresh.setRefreshing(false);
		activity.loading = false;
		
		activity.dataList = new ArrayList<MicroCommunityListData>();
		activity.adapter = new CompereTieListAdapter(activity);
		// Removing the footer before adding it means a repeated run never leaves two footers in
		// the list.
		activity.listView.removeFooterView(activity.footerView);
		activity.listView.addFooterView(activity.footerView, null, false);
		activity.listView.setAdapter(activity.adapter);
		if (activity.response != null && "ok".equals(activity.response.status)) {		
						// load successfully
			if (activity.response.data != null && activity.response.data.length>0) {
								// set data
				if (activity.response.info!=null && activity.page>=activity.response.info.num) {
					// The footer is dropped once page reaches info.num; for example, page 1 with
					// info.num 1 has no further pages.
					activity.listView.removeFooterView(activity.footerView);
				}
				activity.dataList.addAll(
								Arrays.asList(activity.response.data));
			
				activity.adapter.notifyDataSetChanged();
			} else {
				// An ok reply with no rows also drops the footer, because there is nothing more to
				// page in.
				activity.listView.removeFooterView(activity.footerView);			
			}

		} else if (activity.response != null && "no".equals(activity.response.status)) {	
						// failed
			ToastUtil.showToast(activity, activity.response.message);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return fetchList(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		applyList(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = LoadingDialogs.createDialog(activity);
		progressDialog.show();
		
		// Each run fills a new object, so fields from an earlier reply cannot carry over into this
		// one.
		activity.response = new MicroCommunityListResponse();
		activity.page = 1;
	}
}
