/*
 * Fetches the next page of deals and appends it to the list activity's items. onPreExecute saves
 * the current response and swaps in an empty one for the background call to fill. On failure the
 * page counter steps back and the saved response is restored, so a later scroll can retry the same
 * page. hasMore, set by the scroll listener, is cleared first whatever the outcome.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.GrouponListResponse;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class GrouponLoadMoreTask extends AsyncTask<Object, Void, Void> {
	
	final GrouponActivity activity;
	private GrouponListResponse previousResponse;

	GrouponLoadMoreTask(GrouponActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Object... params) {
		String url = "http://groupbuy.example/groupbuy/plugin.php?app=groupbuy";
		String parameters = "&store_id=" + activity.type +
				"&action=goodslist" +
				"&page=" + activity.page;
		
		String jsonStr = HttpApi.postEncryptedQuery(url, parameters);
		HttpApi.fillObjectFromJson(activity.response, jsonStr);

		return null;
	}

	protected void onGoodsLoaded(Void result) {
		activity.hasMore = false;
		if (activity.response != null &&
			"ok".equals(activity.response.status)) {
			
			if (activity.response.data != null &&
				activity.response.data.length > 0) {

				// Once page reaches info.num the loading footer is removed, ending further paging.
				if (activity.page >= activity.response.info.num) {
					activity.listView.removeFooterView(activity.footerView);
				}
				activity.items.addAll(Arrays.asList(activity.response.data));
				activity.adapter.notifyDataSetChanged();
			}
			else {
				// An ok reply without data also removes the footer.
				activity.listView.removeFooterView(activity.footerView);
			}
			
		}
		else {
			if (activity.response != null &&
					 "no".equals(activity.response.status)) {
				ToastUtil.showToast(activity, activity.response.message);
			}
			if (activity.page > 1) {
				activity.page--;
			}
			if (previousResponse != null) {
				activity.response = previousResponse;
			}
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		onGoodsLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	
		previousResponse = activity.response;
		activity.response = new GrouponListResponse();
	}
}
