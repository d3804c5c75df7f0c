/*
 * Loads one page of score records and appends it to activity.records. onPreExecute saves the
 * current response and installs an empty one, and doInBackground fills it from an encrypted POST
 * with the page, timestamp and uid. onPostExecute clears the loading flag, appends the data, and
 * removes the footer at the last page or on an empty page. On failure it toasts a "no" message,
 * steps page back, and restores the previous response.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.MyScoreRecordResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class ScoreRecordLoadTask extends AsyncTask<Object, Void, Void> {
	
	final MyScoreRecordActivity activity;
	/**
	 * Holds the last good response so its info.num still limits ScoreScrollListener after a failed
	 * load.
	 */
	private MyScoreRecordResponse previousResponse;
	
	ScoreRecordLoadTask(MyScoreRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Object... params) {
		String query = "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity) + "&page=" + activity.page + "&time_str=" + Long.toString(System.currentTimeMillis()) + "&uid=" + Integer.toString(AppPrefs.getLoginState(activity));
		String url = "http://yao.belvenix.com/plugin.php?id=cutv_shake:api_get_my_score_record";
		String result = HttpApi.postEncryptedQuery(url, query);
		HttpApi.fillObjectFromJson(activity.response, result);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.loading = false;
		if (activity.response != null && "ok".equals(activity.response.status)) {
			if (activity.response.data != null && activity.response.data.length > 0) {
				// For example, page 4 with info.num 4 removes the footer, and the scroll listener
				// stops because 4 < 4 is false.
				if (activity.page >= activity.response.info.num)
					activity.listView.removeFooterView(activity.footerView);
				activity.records.addAll(Arrays.asList(activity.response.data));
				activity.adapter.notifyDataSetChanged();
			}
			else {
				activity.listView.removeFooterView(activity.footerView);
			}
		}
		else {
			if (activity.response != null && "no".equals(activity.response.status)) {
				ToastUtil.showToast(activity, activity.response.message);
			}
			// This undoes the increment from ScoreScrollListener, so the next scroll at the bottom
			// asks for the same page again.
			if (activity.page > 1) {
				activity.page--;
			}
			if (previousResponse != null) {
				activity.response = previousResponse;
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		previousResponse = activity.response;
		activity.response = new MyScoreRecordResponse();
	}

}
