/*
 * Loads one event's details and fills the detail screen's views with them. Unlike the other tasks
 * it writes the reply into activity.detail, so the data stays on the screen after the task ends
 * and ShareEventTask can later read the subject from it. The views are filled, and the scroll view
 * and join button shown, only when the status is ok and data is present.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.JoinDetailResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.text.SimpleDateFormat;

class JoinDetailLoadTask extends AsyncTask<Object, Integer, Void> {

	final JoinDetailActivity activity;
	Dialog progressDialog = null;
	/**
	 * Formats the server's second-based times to minute precision for the start and end labels.
	 */
	SimpleDateFormat dateFormat;
	
	JoinDetailLoadTask(final JoinDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Replaced before each load so doInBackground fills a fresh object on the screen itself.
		activity.detail = new JoinDetailResponse();
		progressDialog = LoadingDialogs.create(activity);
		progressDialog.show();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	}

	@Override
	protected Void doInBackground(Object... args) {
		final StringBuilder requestUrl = new StringBuilder();
		requestUrl.append("http://api.shake.example/plugin.php?id=cutv_shake:api_get_activityinfo");
		final StringBuilder requestParam = new StringBuilder();
		requestParam.append("&source=yaoyiyao");
		requestParam.append("&cflag=");
		requestParam.append(AppPrefs.getCflag(activity));
		requestParam.append("&Id=");
		requestParam.append(activity.joinId);
		requestParam.append("&time_str=");
		requestParam.append(Long.toString(System.currentTimeMillis()));
		
		final String jsonString = HttpApi.postEncryptedQuery(requestUrl.toString(), requestParam.toString());
		HttpApi.fillObjectFromJson(activity.detail, jsonString);
		
		return null;
	}

	/* 接口返回请求结果 */
	@Override
	protected void onPostExecute(Void result) {
		if(progressDialog != null) {
			progressDialog.dismiss();
		}
		if(activity.detail != null && "ok".equals(activity.detail.status)) {
			if(activity.detail.data != null) {
				activity.helper.showImage(activity.imageUrl, activity.picView);
				activity.nameView.setText(activity.detail.data.Subject);
				activity.pointsView.setText(activity.detail.data.Credit);
				activity.joinView.setText(activity.detail.data.PeopleNum);
				activity.readView.setText(activity.detail.data.readnum + "");
				// Status "1" hides the end marker; any other value, including null, shows it.
				if("1".equals(activity.detail.data.Status)) {
					activity.imageEnd.setVisibility(View.INVISIBLE);
				} else {
					activity.imageEnd.setVisibility(View.VISIBLE);
				}
				// Times arrive as whole seconds, and appending "000" as text turns them into
				// milliseconds, e.g. 1500000000 becomes 1500000000000, which is then parsed and
				// formatted.
				activity.startTimeView.setText(dateFormat.format(Long.valueOf(activity.detail.data.StartTime + "000")));
				activity.endTimeView.setText(dateFormat.format(Long.valueOf(activity.detail.data.EndTime + "000")));
				activity.posView.setText(activity.detail.data.Addr);
				activity.contentView.setText(activity.detail.data.message);
				// The more-info row and its divider appear only when messageurl is non-null and
				// non-empty.
				if(activity.detail.data.messageurl != null && !"".equals(activity.detail.data.messageurl)) {
					activity.moreInfoLayout.setVisibility(View.VISIBLE);
					activity.dividerView.setVisibility(View.VISIBLE);
				} else {
					activity.moreInfoLayout.setVisibility(View.GONE);
					activity.dividerView.setVisibility(View.GONE);
				}
				// Revealed only after every view above has been filled from the reply.
				activity.scrollView.setVisibility(View.VISIBLE);
				activity.joinButton.setVisibility(View.VISIBLE);
			}
		} else if(activity.detail != null && "no".equals(activity.detail.status)) {
			ToastUtil.showToast(activity, activity.detail.message);
		}
	}

}
