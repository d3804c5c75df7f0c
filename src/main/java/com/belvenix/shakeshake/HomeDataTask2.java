/*
 * Reloads the whole home screen. onPreExecute gives the activity a fresh response object, and
 * doInBackground posts an encrypted query and fills that object from the JSON reply. onPostExecute
 * then recreates the four tab lists and adapters, the indicator buttons and the banner gallery
 * before filling them from the response. All shared state lives on the activity, and the task
 * reads and writes its fields directly.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.belvenix.response.DanqinResponse;
import com.belvenix.response.VideoItem;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

	class HomeDataTask2 extends AsyncTask<Object, Void, Void>
	{

		final YueCeYKXActivity activity;

		@Override
		protected Void doInBackground(Object... arg0) {
			// The query carries the stored cflag, page 1 and the current time in milliseconds.
			String strResult = HttpApi.postEncryptedQuery(
					"http://yao.tvapp.example/peopleservice/danqinmama/index.php?q=f0YbUYfLp2bJxB9PQomS4w==",
					"&source=yaoyiyao&cflag="
							+ AppPrefs.getCflag(activity.activity)
							+ "&page="+ "1"
							+ "&time_str="
							+ Long.toString(System.currentTimeMillis()));
			// Parsed fields go into the object created in onPreExecute, and the task's own return
			// value is always null.
			HttpApi.fillObjectFromJson(activity.danqinResponse, strResult);

			return null;
		}
		@Override
		protected void onPostExecute(Void result) {

			// If the activity is gone or finishing, all view work is skipped because the task may
			// outlive the screen.
			if ((activity.activity == null) || (activity.activity.isFinishing())) {
				return;
			}
			// The spinner and loading layout are cleared and the refreshing flag is reset whatever
			// the response turns out to be.
			activity.swipeRefreshLayout.setRefreshing(false);

			activity.loadingLayout.setVisibility(ProgressBar.GONE);
			activity.refreshing = false;
			// New lists and adapters replace the old ones, which drops items from an earlier load.
			// There are exactly four tabs, and list view i gets adapter i.
			activity.listAdapters = new ArrayList<VideoListAdapter3>();
			activity.tabDataLists = new ArrayList<List<VideoItem>>();
			for (int i = 0; i < 4; i++) {
				activity.tabDataLists.add(new ArrayList());
				activity.listAdapters.add(new VideoListAdapter3(activity, i));
				activity.listViews.get(i).setAdapter(activity.listAdapters.get(i));
			}

			// Auto-scroll stops before the gallery pages are replaced, and it restarts below only
			// if more than one banner arrives.
			activity.stopAutoScroll();
			activity.recommendTitle.setText("");
			activity.indicatorGroup.removeAllViews();
			// A new empty page list and adapter go onto the pager. Image views are added to
			// galleryItems further down, and the adapter is notified after that.
			activity.galleryItems = new ArrayList<View>();
			activity.galleryAdapter = new GalleryPagerAdapter(activity,
					activity.galleryItems);
			activity.galleryPager.setAdapter(activity.galleryAdapter);
			activity.utils = new ImageLoader();

			// Status "ok" fills the screen and "no" shows the server's message as a toast. Any
			// other status leaves the emptied views as they are.
			if ((activity.danqinResponse != null)
					&& ("ok".equals(activity.danqinResponse.status))) {
				if (activity.danqinResponse.video != null) {
					// Video group i supplies the titles for tab i in both tab rows and the items
					// for list i.
					for (int i = 0; i < activity.danqinResponse.video.length; i++) {
						activity.tabTexts.get(i).setText(
								activity.danqinResponse.video[i].title);
						activity.topTabTexts.get(i).setText(
								activity.danqinResponse.video[i].title);

						// A group with a null or empty item array leaves its tab's list empty.
						if ((activity.danqinResponse.video[i].videoItem != null)
								&& (activity.danqinResponse.video[i].videoItem.length > 0)) {
							activity.tabDataLists.get(i).addAll(
									Arrays.asList(activity.danqinResponse.video[i].videoItem));
							activity.listAdapters.get(i).notifyDataSetChanged();
						}
					}
				}

				if ((activity.danqinResponse.tuijian != null)
						&& (activity.danqinResponse.tuijian.length > 0)) {

					// Each indicator button is 13 by 8 dp, converted to pixels.
					ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
							ToastUtil.dip2px(activity.activity, 13f),
							ToastUtil.dip2px(activity.activity, 8f));
					for (int i = 0; i < activity.danqinResponse.tuijian.length; i++) {
						RadioButton button = (RadioButton) LayoutInflater.from(
								activity.activity).inflate(R.layout.radiobutton, null);
						button.setLayoutParams(layoutParams);
						// Button ids 0..n-1 match the page indices, which lets the page listener
						// check a button by page number.
						button.setId(i);
						activity.indicatorGroup.addView(button);
					}
					// Clearing and then checking id 0 marks the first indicator and shows the
					// first caption, matching page 0 of the new adapter.
					activity.indicatorGroup.clearCheck();
					activity.indicatorGroup.check(0);
					activity.recommendTitle
							.setText(activity.danqinResponse.tuijian[0].pname);
					for (int i = 0; i < activity.danqinResponse.tuijian.length; i++) {
						ImageView imageView = new ImageView(activity.activity);
						imageView.setScaleType(ScaleType.CENTER_CROP);
						activity.utils.showImage(
								activity.danqinResponse.tuijian[i].purl,
								imageView);
						// The id holds the recommendation index that the shared click listener
						// reads back to find the link.
						imageView.setId(i);
						imageView.setOnClickListener(activity.clickListener);
						activity.galleryItems.add(imageView);
					}

					// A single banner is not auto-scrolled.
					if (activity.danqinResponse.tuijian.length > 1) {
						activity.startAutoScroll();
					}
				}

				// The pager is notified even when no banners arrived, so it reflects the emptied
				// page list.
				activity.galleryAdapter.notifyDataSetChanged();

				activity.scrollView.setVisibility(ScrollView.VISIBLE);
			} else if ((activity.danqinResponse != null)
					&& ("no".equals(activity.danqinResponse.status))) {
				ToastUtil.showToast(activity.activity,
						activity.danqinResponse.message);
			}


		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A fresh object for each run keeps fields from a previous load out of this one.
			activity.danqinResponse = new DanqinResponse();
		}

		HomeDataTask2(YueCeYKXActivity unnamed_var)
		{
			activity =  unnamed_var;
		}
	}
