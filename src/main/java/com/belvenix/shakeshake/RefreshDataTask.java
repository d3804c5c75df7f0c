/*
 * Reloads the same data as InitDataTask but adds it to the screen instead of rebuilding the
 * screen. onPreExecute swaps in a new empty response, and doInBackground posts the query and fills
 * that response from the JSON. onPostExecute appends the video items to the existing tab lists and
 * adds new indicator dots and gallery images for the banners. It neither clears the lists, dots or
 * gallery nor stops the auto-scroll first, so new entries are added to whatever those already
 * hold.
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

class RefreshDataTask extends AsyncTask<Object, Object, Void> {

	final XingFuActivity activity;

	RefreshDataTask(XingFuActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The response is replaced before the background load so the parse fills a new object.
		activity.danqinResponse = new DanqinResponse();
	}

	@Override
	protected Void doInBackground(Object... params) {
		return loadData(params);
	}

	protected Void loadData(Object... params) {
		final String url = "http://yao.shakeapp.example/peopleservice/danqinmama/index.php?q=f0YbUYfLp2bJxB9PQomS4w==";
		// The page is always 1, and time_str is the current time in milliseconds, so each request
		// carries a new timestamp.
		final String postParams = "&source=yaoyiyao" + "&cflag="
				+ AppPrefs.getCflag(activity.activity) 
				+ "&page="
				+ 1
				+ "&time_str="
				+ Long.toString(System.currentTimeMillis());

		String json = HttpApi.postEncryptedQuery(url, postParams);
		System.out.println("jsonxingfuactivity============="
				+ json);
		HttpApi.fillObjectFromJson(activity.danqinResponse, json);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		showResult(result);
	}

	protected void showResult(Void result) {
		// The activity may have closed while the request ran, and in that case none of its views
		// are touched.
		if (activity.activity==null||activity.activity.isFinishing()) {
			return;
		}
		activity.swipeRefreshLayout.setRefreshing(false);
		activity.loadingLayout.setVisibility(View.GONE);
		activity.isLoading = false;
		// listOfLists, listAdapters, galleryItems, galleryAdapter and dataStore are not created
		// here and must already exist, as InitDataTask sets them up.
		if (activity.danqinResponse != null
				&& "ok".equals(activity.danqinResponse.status)) {
			if (activity.danqinResponse.video != null) {
				for (int i = 0; i < activity.danqinResponse.video.length; i++) {
					activity.tabTitles.get(i).setText(
							activity.danqinResponse.video[i].title);
					activity.topTabTitles.get(i).setText(
							activity.danqinResponse.video[i].title);
					if (activity.danqinResponse.video[i].videoItem != null
							&& activity.danqinResponse.video[i].videoItem.length > 0) {
						// Items are appended to the tab's current list, and nothing here removes
						// earlier entries. Entry i of video fills tab i.
						activity.listOfLists.get(i).addAll(
								Arrays.asList(activity.danqinResponse.video[i].videoItem));
						activity.listAdapters.get(i).notifyDataSetChanged();
					}
				}
			}
			if (activity.danqinResponse.tuijian != null
					&& activity.danqinResponse.tuijian.length > 0) {
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ToastUtil.dipToPx(activity.activity, 13f),
						ToastUtil.dipToPx(activity.activity, 8f));
				for (int i = 0; i < activity.danqinResponse.tuijian.length; i++) {
					RadioButton radioButton = (RadioButton) LayoutInflater
							.from(activity.activity).inflate(R.layout.radiobutton, null);
					radioButton.setLayoutParams(params);
					// The id equals the index i, which lets the banner page listener check a dot
					// by page number.
					radioButton.setId(i);
					activity.tabGroup.addView(radioButton);
				}
				activity.tabGroup.clearCheck();
				activity.tabGroup.check(0);
				activity.recommendTitle
						.setText(activity.danqinResponse.tuijian[0].pname);
				for (int i = 0; i < activity.danqinResponse.tuijian.length; i++) {
					ImageView imageView = new ImageView(activity.activity);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					activity.dataStore.showImage(
							activity.danqinResponse.tuijian[i].purl,
							imageView);

					imageView.setId(i);
					imageView.setOnClickListener(activity.tabClickListener);
					activity.galleryItems.add(imageView);
				}
				// A single banner has nowhere to scroll, so the timer starts only for two or more.
				if (activity.danqinResponse.tuijian.length > 1) {
					activity.startAutoScroll();
				}
			}
			// Tells the pager about any images added above so it updates its page count.
			activity.galleryAdapter.notifyDataSetChanged();
			activity.scrollView.setVisibility(View.VISIBLE);

		} else if (activity.danqinResponse != null
				&& "no".equals(activity.danqinResponse.status)) {
			ToastUtil.showToast(activity.activity, activity.danqinResponse.message);
			System.out.println("message1===========" + activity.danqinResponse.message);
		}
	}
}
