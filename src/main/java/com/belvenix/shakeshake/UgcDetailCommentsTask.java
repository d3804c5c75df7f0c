/*
 * Loads one page of comments for the activity's item and appends them to activity.replies.
 * activity.type selects the endpoint: 0 uses one, and any other value uses the other. onPreExecute
 * keeps the current response and installs an empty one for doInBackground to fill. On success
 * onPostExecute appends the comments and updates the footer; on failure it decrements page and
 * restores the kept response.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.MyUGCDetailResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class UgcDetailCommentsTask extends AsyncTask<Object, Void, Void> {
	
	public UgcDetailCommentsTask(MyUGCDetailActivity a) {
		super();
		this.activity = a;
	}
	
	MyUGCDetailActivity activity;
	private MyUGCDetailResponse previousResponse;
	@Override
	protected Void doInBackground(Object... args) {
		String url = "";
		String params = "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity) + "&page=" + activity.page
				+ "&tid=" + activity.ugcId;
		if (activity.type == 0) {
			url = "http://api.example/plugin.php?id=cutv_shake:api_get_baoliao_detail";
		} else {
			url = "http://api.example/plugin.php?id=cutv_shake:api_get_anti_fraud_detail";
		}
		String json = HttpApi.postEncryptedQuery(url, params);
		HttpApi.fillObjectFromJson(activity.detailResponse, json);
		return null;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		previousResponse = activity.detailResponse;
		activity.detailResponse = new MyUGCDetailResponse();
	}
	@Override
	protected void onPostExecute(Void result) {
		activity.loading = false;
		if (activity.detailResponse != null && "ok".equals(activity.detailResponse.status)) {
			if (activity.detailResponse.comment != null && activity.detailResponse.comment.length > 0) {
				// info.num acts as the page count: on page 2 of 2 the footer is removed and this
				// last batch is added.
				if (activity.page >= activity.detailResponse.info.num) {
					activity.listView.removeFooterView(activity.footerView);
				}
				//更新数据列表
				activity.replies.addAll(Arrays.asList(activity.detailResponse.comment));
				//通知显示新数据
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.listView.removeFooterView(activity.footerView);
			}
		} else {
			if (activity.detailResponse != null && "no".equals(activity.detailResponse.status)) {
				ToastUtil.show(activity,activity.detailResponse.message);
			}
			// Page never drops below 1.
			if (activity.page > 1) {
				activity.page--;
			}
			if (previousResponse != null) {
				activity.detailResponse = previousResponse;
			}
		}
	}
	
}
