/*
 * Appends one more page of orders, for the activity's current pageNo, to the list already shown.
 * onPreExecute keeps the previous response so a failed load can put it back. On failure pageNo
 * also steps back by one.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;
import android.view.View;

import com.belvenix.response.GrouponMyResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class LoadOrdersTask extends AsyncTask<Object, Void, Void> {
	
	final GrouponMyActivity activity;
	private GrouponMyResponse previousResponse;
	
	LoadOrdersTask(GrouponMyActivity theActivity) {
		activity = theActivity;
	}
	

	protected Void requestOrders(Object... params) {
		StringBuffer sb = new StringBuffer();
		sb.append("&store_id=").append(activity.listType);
		sb.append("&action=orderslist&device=android");
		sb.append("&page=").append(activity.pageNo);
		sb.append("&uid=").append(Integer.toString((AppPrefs.getLoginState(activity))));

		String url = "http://yao.tvportal.example/groupbuy/plugin.php?app=cutv_groupbuy";
		String responseString = HttpApi.postEncryptedQuery(url, sb.toString());
		HttpApi.fillObjectFromJson(activity.myResponse, responseString);
		return null;
	}

	protected void onOrdersLoaded(Void result) {
		activity.isLoading = false;
		if (null != activity.myResponse && "ok".equals(activity.myResponse.status)) {
			if (null != activity.myResponse.data && activity.myResponse.data.length > 0) {
				if (activity.pageNo >= activity.myResponse.info.num) {
					activity.listView.removeFooterView(activity.footerView);
				}
				// Unlike InitOrdersTask, this keeps the existing items and adapter, so the new
				// rows follow the ones already shown.
				activity.items.addAll(Arrays.asList(activity.myResponse.data));
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.listView.removeFooterView(activity.footerView);
			}

		} else {
			activity.listView.setVisibility(View.GONE);
			if (null != activity.myResponse && "no".equals(activity.myResponse.status)) {
				ToastUtil.show(activity, activity.myResponse.message);
			}
			// Page 1 is never decremented, so pageNo stays at least 1; e.g. a failed page 3 leaves
			// pageNo at 2.
			if (activity.pageNo > 1) {
				activity.pageNo--;
			}
			// Restores the response held before this load, so later reads of myResponse do not see
			// an empty holder.
			if (previousResponse != null) {
				activity.myResponse = previousResponse;
			}
		}
	}

	@Override
	protected Void doInBackground(Object... params) {
		return requestOrders(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onOrdersLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		previousResponse = activity.myResponse;
		activity.myResponse = new GrouponMyResponse();
	}

}
