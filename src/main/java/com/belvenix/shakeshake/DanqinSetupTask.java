/*
 * Loads the same channel and recommendation data as DanqinLoadTask, but first rebuilds every tab
 * list, adapter, indicator and gallery on the activity, so only the new reply is shown.
 * activity.danqinResponse is emptied in onPreExecute, filled from JSON in doInBackground and read
 * in onPostExecute. The rebuild in onPostExecute runs whatever the reply's status, so a reply
 * without "ok" leaves the tabs and gallery empty.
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
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;

class DanqinSetupTask extends
		AsyncTask<Object, Void, Void> {
	final XingFuLHCActivity activity;

	DanqinSetupTask(XingFuLHCActivity activity) {
		this.activity = activity;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.danqinResponse = new DanqinResponse();
	}

	@Override
	protected Void doInBackground(Object... params) {
		String url = "http://api.example/peopleservice/danqinmama/index.php?q=f0YbUYfLp2bJxB9PQomS4w==";
		String params2 = "&source=yaoyiyao" + "&cflag="
				+ AppPrefs.getCflag(activity.activity) + "&page=" + 1
				+ "&time_str=" + Long.toString(System.currentTimeMillis());
		String jsonString = HttpApi.postEncryptedQuery(url, params2);
		HttpApi.fillObjectFromJson(activity.danqinResponse, jsonString);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Returns before any view is touched if the activity is gone or finishing.
		if (activity.activity  == null || activity.activity.isFinishing()) {
			return;
		}
		activity.swipeRefreshLayout
				.setRefreshing(false);
		activity.loadingLayout
				.setVisibility(View.GONE);
		activity.refreshing = false;
		// Exactly four tab lists and adapters are created, each adapter bound to its tab index and
		// set on list view i. So listViews needs at least four entries, and the reply can fill at
		// most four tabs.
		activity.channelAdapters = new ArrayList();
		activity.tabLists = new ArrayList();
		for (int i = 0; i < 4; i++) {
			activity. tabLists.add(new ArrayList());
			activity.channelAdapters.add(new VideoListAdapter2(activity, i));
			activity.listViews.get(i)
					.setAdapter(activity.channelAdapters.get(i));
		}
		// Auto-scroll stops before the gallery's views and adapter are replaced. It restarts below
		// only when at least two recommendations arrive.
		activity.stopAutoScroll();
		activity.recommendText.setText("");
		// Removing the old indicator buttons means the ids assigned below start again at 0 with no
		// duplicates.
		activity.radioGroup.removeAllViews();
		activity.galleryItems = new ArrayList();
		// The adapter keeps a reference to this new list, so images added to galleryItems below
		// appear after notifyDataSetChanged.
		activity.galleryAdapter = new ViewPagerAdapter2(activity, activity.galleryItems);
		activity.galleryPager.setAdapter(activity.galleryAdapter);
		// A new image loader replaces the old one before list rows and gallery images call
		// showImage.
		activity.dataHelper = new ImageLoader();
		if (activity.danqinResponse != null
				&& "ok".equals(activity.danqinResponse.status)) {
			if (activity.danqinResponse.video != null) {
				for (int i = 0; i < activity.danqinResponse.video.length; i++) {
					activity. tabTitles.get(i)
							.setText(activity.danqinResponse.video[i].title);
					activity.topTabTitles.get(i).setText(
							activity.danqinResponse.video[i].title);
					if (activity.danqinResponse.video[i].videoItem != null
							&& activity.danqinResponse.video[i].videoItem.length > 0) {

						activity.tabLists.get(i).addAll(
								Arrays.asList(activity.danqinResponse.video[i].videoItem));
						activity.channelAdapters.get(i).notifyDataSetChanged();
					}
				}

			}
			if (activity.danqinResponse.tuijian != null
					&& activity.danqinResponse.tuijian.length > 0) {
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
						ToastUtil.dipToPx(activity.activity, 13),
						ToastUtil.dipToPx(activity.activity, 8));

				// Buttons take their index as id, so check(0) selects the first one, matching the
				// first recommendation's name shown next.
				for (int i = 0; i < activity.danqinResponse.tuijian.length; i++) {
					RadioButton radioButton = (RadioButton) LayoutInflater
							.from(activity.activity).inflate(R.layout.radiobutton, null);
					radioButton.setLayoutParams(lp);
					radioButton.setId(i);
					activity.radioGroup.addView(radioButton);
				}
				activity.radioGroup.clearCheck();
				activity.radioGroup.check(0);
				activity.recommendText
						.setText(activity.danqinResponse.tuijian[0].pname);
				for (int i = 0; i < activity.danqinResponse.tuijian.length; i++) {
					ImageView item = new ImageView(activity.activity);
					item.setScaleType(ImageView.ScaleType.CENTER_CROP);
					activity.dataHelper.showImage(
							activity.danqinResponse.tuijian[i].purl, item);
					item.setId(i);
					item.setOnClickListener(activity.clickListener);
					activity.galleryItems.add(item);
				}
				// Auto-scroll only when more than one recommendation exists, since one page has
				// nowhere to move.
				if (activity.danqinResponse.tuijian.length > 1) {
					activity. startAutoScroll();
				}
			}
			activity.galleryAdapter.notifyDataSetChanged();
			activity.scrollView
					.setVisibility(View.VISIBLE);
		} else if (activity.danqinResponse != null
				&& "no".equals(activity.danqinResponse.status)) {
			// Only a "no" status shows the server message; other statuses keep the emptied views.
			ToastUtil.showToast(activity.activity,
					activity.danqinResponse.message);
		}
	}
}
