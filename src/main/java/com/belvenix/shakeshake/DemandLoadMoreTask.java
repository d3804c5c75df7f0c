/*
 * Fetches the demand page numbered activity.page and appends its entries to the activity's items.
 * The previous response is kept so that, on failure, it can be restored and the page number
 * stepped back, and the scroll listener then asks for the same page again.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.DemandListResponse2;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

/** 上拉加载更多要点 */
class DemandLoadMoreTask extends AsyncTask<Object, Void, Void> {
	final YueBangActivity activity;
	private DemandListResponse2 previousResponse;
	
	DemandLoadMoreTask(YueBangActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The old response is saved before activity.demandList is replaced with an empty one for
		// the background fill.
		previousResponse = activity.demandList;
		activity.demandList = new DemandListResponse2();
	}

	@Override
	protected Void doInBackground(Object... params) {
		String url = "http://api.example/peopleservice/danqinmama/index.php";
		String params2 = "&mod=m&ac=yue&page=" + activity.page;
		String jsonString = HttpApi.postEncryptedQuery(url, params2);
		HttpApi.fillObjectFromJson(activity.demandList, jsonString);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Cleared first on every outcome, so the scroll listener can start another load.
		activity.loadingMore = false;
		if (activity.demandList != null
				&& "ok".equals(activity.demandList.status)) {
			if (activity.demandList.data != null
					&& activity.demandList.data.length > 0) {
				// info.num acts as the last page number. With num 3, finishing page 3 removes the
				// loading footer.
				if (activity.page >= activity.demandList.info.num) {
					activity.listView.removeFooterView(activity.footerView);
				}
				activity.items.addAll(Arrays.asList(activity.demandList.data));
				activity.adapter.notifyDataSetChanged();
			} else {
				// An ok reply with no data also removes the footer.
				activity.listView.removeFooterView(activity.footerView);
			}
		} else {
			if (activity.demandList != null
					&& "no".equals(activity.demandList.status)) {
				ToastUtil.showToast(activity, activity.demandList.message);
			}
			// Steps back so the next scroll requests the same page again; the page never drops
			// below 1 here.
			if (activity.page > 1) {
				activity.page--;
			}
			if (previousResponse != null) {
				activity.demandList = previousResponse;
			}
		}
	}
}
