/*
 * Loads one page of the like list for the current item and appends it to the activity's likes.
 * onPreExecute saves the activity's current response and installs an empty one, doInBackground
 * fills it from the server for likePage, and onPostExecute clears the loading flag and updates the
 * list and footer. On failure it steps likePage back and restores the saved response, so the
 * scroll listener still has page info and can try again.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.MyShowLikeListResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class LikeListLoadTask extends AsyncTask<Object, Void, Void> {
	
	final MyVideoDetailActivity activity;
	private MyShowLikeListResponse previousResponse;
	LikeListLoadTask(MyVideoDetailActivity a) {
		super();
		this.activity = a;
	}
	
	@Override
	protected Void doInBackground(Object... args) {
		String url = "http://api.example/peopleservice/danqinmama/index.php";
		String params = "&mod=m&ac=r&action=likelist&type=1&page=" + activity.likePage + "&eid=" + activity.ugcId
				+ "&uid=" + (AppPrefs.getLoginState(activity) < 0 ? 0 : AppPrefs.getLoginState(activity));
		String json = HttpApi.postEncryptedQuery(url, params);
		HttpApi.fillObjectFromJson(activity.likeResponse, json);
		return null;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		previousResponse = activity.likeResponse;
		activity.likeResponse = new MyShowLikeListResponse();
	}
	
	@Override
	protected void onPostExecute(Void result) {
		activity.loading = false;
		if (activity.likeResponse != null && "ok".equals(activity.likeResponse.status)) {
			if (activity.likeResponse.data != null && activity.likeResponse.data.length > 0) {
				// info.num serves as the last page number: with likePage 3 and num 3 the footer is
				// removed, since no further page will be requested.
				if (activity.likePage >= activity.likeResponse.info.num) {
					activity.listView.removeFooterView(activity.footerView);
				}
				//更新数据列表
				activity.likes.addAll(Arrays.asList(activity.likeResponse.data));
				//通知显示新数据
				activity.commentAdapter.notifyDataSetChanged();
			} else {
				activity.listView.removeFooterView(activity.footerView);
			}
		} else {
			if (activity.likeResponse != null && "no".equals(activity.likeResponse.status)) {
				ToastUtil.show(activity,activity.likeResponse.message);
			}
			if (activity.likePage > 1) {
				activity.likePage--;
			}
			if (previousResponse != null) {
				activity.likeResponse = previousResponse;
			}
		}
	}
	
}
