/*
 * Fetches the notice list in the background and shows it in the fragment's notice switcher.
 * onPreExecute creates a fresh response on the UI thread, doInBackground fills it from the
 * server's JSON, and onPostExecute copies only the gonggao entries into the fragment's
 * homePageInfo, leaving its banner data as it was.
 */
package com.belvenix.myfragment;

import android.os.AsyncTask;
import android.view.View;

import com.belvenix.response.GongGaoData;
import com.belvenix.response.HomePageInfoResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;

class NoticeLoadTask extends AsyncTask<Object, Void, Void> {
	final HomePageFragment owner;
	HomePageInfoResponse response;
	NoticeLoadTask(HomePageFragment fragment) {
		owner = fragment;
	}
	@Override
	protected Void doInBackground(Object... params) {
		// The query carries the stored cflag and the current time in milliseconds.
		String result = HttpApi.postEncryptedQuery("http://shake.example/plugin.php?id=app_shake:api_get_rediantuijian", "source=yaoyiyao" + "&device=android" + "&v=1" + "&cflag=" + AppPrefs.getCflag(owner.activity) + "&time_str=" + Long.toString(System.currentTimeMillis()));
		HttpApi.fillObjectFromJson(response, result);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		showNotices(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		response = new HomePageInfoResponse();
	}
	
	protected void showNotices(Void result) {
		// A null response, a missing array or an empty array hides the notice area and clears its
		// text.
		if(response != null && response.gonggao != null && response.gonggao.length > 0) {
			owner.noticeIndex = 0;
			owner.noticeSwitcher.setText(response.gonggao[0].title);
			int length = response.gonggao.length;
			// Entries are copied field by field into a new array, so owner.homePageInfo must
			// already be non-null here; noticeIndex restarts at 0 to match the first title just
			// shown.
			owner.homePageInfo.gonggao = new GongGaoData[length];
			for(int i = 0; i < length; i++) {
				owner.homePageInfo.gonggao[i] = new GongGaoData();
				owner.homePageInfo.gonggao[i].title = response.gonggao[i].title;
				owner.homePageInfo.gonggao[i].tid = response.gonggao[i].tid;
				owner.homePageInfo.gonggao[i].linktype = response.gonggao[i].linktype;
				owner.homePageInfo.gonggao[i].link_content = response.gonggao[i].link_content;
			}
			owner.noticeLayout.setVisibility(View.VISIBLE);
		} else {
			owner.noticeSwitcher.setText("");
			owner.noticeLayout.setVisibility(View.GONE);
		}
	}
}
