/*
 * Fetches video channel and recommendation data in the background and adds it to the activity's
 * existing tab lists, tab titles, indicator buttons and gallery. onPreExecute replaces
 * activity.danqinResponse with an empty object, doInBackground fills it from the JSON reply, and
 * onPostExecute reads it back. The three steps share that field and rely on this order. Unlike
 * DanqinSetupTask, this task does not clear the lists, radio buttons or gallery items before
 * adding to them.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.belvenix.response.DanqinResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class DanqinLoadTask extends
		AsyncTask<Object, Void, Void> {
	final XingFuLHCActivity activity;

	DanqinLoadTask(XingFuLHCActivity activity) {
		this.activity = activity;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A fresh object on each run, so fields from an earlier load are not mixed into what
		// doInBackground fills.
		activity.danqinResponse = new DanqinResponse();
	}

	@Override
	protected Void doInBackground(Object... params) {
		String url = "http://api.example/peopleservice/danqinmama/index.php?q=f0YbUYfLp2bJxB9PQomS4w==";
		// The query always asks for page 1 and stamps the request with the current time in
		// milliseconds; cflag comes from the app preferences.
		String params2 = "&source=yaoyiyao" + "&cflag="
				+ AppPrefs.getCflag(activity.activity) + "&page=" + 1
				+ "&time_str=" + Long.toString(System.currentTimeMillis());
		String jsonString = HttpApi.postEncryptedQuery(url, params2);
		System.out.println("jsonxingfuactivity=============" + jsonString);
		HttpApi.fillObjectFromJson(activity.danqinResponse, jsonString);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// The activity may have finished while the request ran, and then nothing is touched.
		// Otherwise the refresh spinner and loading overlay are cleared before the status check,
		// so they stop on failure too.
		if (activity.activity != null && ! activity.activity.isFinishing()) {
			activity.swipeRefreshLayout
					.setRefreshing(false);
			activity.loadingLayout
					.setVisibility(View.GONE);
			activity.refreshing = false;
			if (activity.danqinResponse != null
					&& "ok".equals(activity.danqinResponse.status)) {
				if (activity.danqinResponse.video != null) {
					// Video entry i fills tab i, using the same index into tabTitles,
					// topTabTitles, tabLists and channelAdapters, so this relies on the reply
					// having no more entries than those lists hold.
					for (int i = 0; i < activity.danqinResponse.video.length; i++) {
						activity.tabTitles.get(i)
								.setText(activity.danqinResponse.video[i].title);
						activity.topTabTitles.get(i)
								.setText(activity.danqinResponse.video[i].title);
						if (activity.danqinResponse.video[i].videoItem != null
								&& activity.danqinResponse.video[i].videoItem.length > 0) {

							activity.tabLists.get(i).addAll(
									Arrays.asList(activity.danqinResponse.video[i].videoItem));
							activity.channelAdapters.get(i)
									.notifyDataSetChanged();
						}
					}

				}
				if (activity.danqinResponse.tuijian != null
						&& activity.danqinResponse.tuijian.length > 0) {
					ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
							ToastUtil.dipToPx(activity.activity, 13),
							ToastUtil.dipToPx(activity.activity, 8));

					// One indicator button per recommendation, with its id equal to its index.
					// That way check(0) selects the first button and button i lines up with
					// gallery item i.
					for (int i = 0; i < activity.danqinResponse.tuijian.length; i++) {
						RadioButton radioButton = (RadioButton) LayoutInflater
								.from(activity.activity).inflate(
										R.layout.radiobutton, null);
						radioButton.setLayoutParams(lp);
						radioButton.setId(i);
						activity.radioGroup.addView(radioButton);
					}
					activity.radioGroup
							.clearCheck();
					activity.radioGroup
							.check(0);
					activity.recommendText
							.setText(activity.danqinResponse.tuijian[0].pname);
					// Each gallery image view gets its index as its id plus the activity's shared
					// click listener, so a click delivers a view whose id is its recommendation
					// index.
					for (int i = 0; i < activity.danqinResponse.tuijian.length; i++) {
						ImageView item = new ImageView(activity.activity);
						item.setScaleType(ImageView.ScaleType.CENTER_CROP);
						activity.dataHelper.showImage(
								activity.danqinResponse.tuijian[i].purl, item);
						item.setId(i);
						item.setOnClickListener(activity.clickListener);
						activity.galleryItems.add(item);
					}
					// Auto-scroll starts only with two or more recommendations; a single image
					// stays still.
					if (activity.danqinResponse.tuijian.length > 1) {
						activity.startAutoScroll();
					}
				}
				activity.galleryAdapter.notifyDataSetChanged();
				activity.scrollView
						.setVisibility(View.VISIBLE);
			}
			else if (activity.danqinResponse != null
					&& "no".equals(activity.danqinResponse.status)) {
				// A "no" status shows the server's message; any other status leaves the views as
				// they are.
				ToastUtil.showToast(activity.activity,
						activity.danqinResponse.message);
				System.out.println("message1==========="
						+ activity.danqinResponse.message);
			}
		}
	}
}
