/*
 * Builds the home screen from scratch with a home data request. onPreExecute installs an empty
 * response object, and doInBackground posts the query and fills that object from the JSON reply.
 * On the UI thread, onPostExecute first replaces every channel list, list adapter, banner view,
 * pager adapter and image loader, then refills them from the reply. The reset comes before the
 * status check, so a failed or rejected reply leaves empty lists and an empty banner rather than
 * the previous data. Channel index i links titleTabs, topTitleViews, channelPrograms, listAdapters
 * and listViews.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.belvenix.response.NewsData;
import com.belvenix.response.TVResponse_V1;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// 首页启动获取参数
class HomeInitTask extends AsyncTask<Object, Object, Void> {

	final WatchJSActivity activity;

	HomeInitTask(WatchJSActivity activity) {
		this.activity = activity;
	}

	// 后台执行HTTP请求获取数据
	@Override
	protected Void doInBackground(Object... params) {
		String data = HttpApi.postEncryptedQuery(
				"http://app.example/plugin.php?id=cutv_shake:api_get_tv_home_v2",
				("&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity.activity)
						+ "&page=1&time_str=" + Long.toString(System.currentTimeMillis())));

		// Fills the object created in onPreExecute; onPostExecute reads it back through the
		// activity.
		HttpApi.fillObjectFromJson(activity.recommendResponse, data);

		return null;
	}

	// 前台显示后台获取的数据
	@Override
	protected void onPostExecute(Void result) {
		// The task can outlive the screen; if the activity is gone or finishing, no view is
		// touched.
		if (activity.activity == null || activity.activity.isFinishing()) {
			return;
		}
		// The refresh and loading indicators are cleared before anything else, so they stop on
		// failure too.
		activity.refreshLayout.setRefreshing(false);
		activity.loadingLayout.setVisibility(View.GONE);
		activity.isLoading = false;
		// 添加各频道列表数据
		activity.listAdapters = new ArrayList<NewsListAdapter>();
		activity.channelPrograms = new ArrayList<List<NewsData>>();

		// Exactly five channels are set up. Each channel's list is added before its adapter,
		// because the adapter's getCount reads channelPrograms.get(i) and setAdapter can call it
		// right away.
		for (int i = 0; i < 5; i++) {
			activity.channelPrograms.add(new ArrayList<NewsData>());
			activity.listAdapters.add(new NewsListAdapter(activity, i));
			activity.listViews.get(i).setAdapter(activity.listAdapters.get(i));
		}

		// 重置热门推荐
		activity.stopTimer();

		activity.recommendText.setText("");
		// Removing the old dots lets the new dots reuse ids starting at 0.
		activity.tabGroup.removeAllViews();
		// The new adapter wraps this same list, so banner views added to bannerList below appear
		// once notifyDataSetChanged runs at the end.
		activity.bannerList = new ArrayList<View>();
		activity.bannerAdapter = new NullSafeViewPagerAdapter(activity, activity.bannerList);
		activity.bannerPager.setAdapter(activity.bannerAdapter);

		// A new ImageLoader per initial load; every image below and each NewsListAdapter row is
		// loaded through it.
		activity.httpHelper = new ImageLoader();

		// Early return after the reset: with a failed or rejected reply the lists stay empty and
		// the scroll view is not made visible here.
		if (activity.recommendResponse == null || !"ok".equals(activity.recommendResponse.status)) {
			if (activity.recommendResponse != null && "no".equals(activity.recommendResponse.status)) {
				ToastUtil.show(activity.activity, activity.recommendResponse.message);
			}
			return;
		}
		if (activity.recommendResponse.news != null) {
			for (int i = 0; i < activity.recommendResponse.news.length; i++) {
				activity.titleTabs.get(i).setText(activity.recommendResponse.news[i].title);
				// The same title goes to the inline tab and the pinned top tab, so both bars read
				// alike.
				activity.topTitleViews.get(i).setText(activity.recommendResponse.news[i].title);

				if (activity.recommendResponse.news[i].data != null
						&& activity.recommendResponse.news[i].data.length > 0) {
					// Rows are added to the empty list created above, and its adapter is notified
					// only when rows exist.
					activity.channelPrograms.get(i).addAll(
							Arrays.asList(activity.recommendResponse.news[i].data));
					activity.listAdapters.get(i).notifyDataSetChanged();
				}
			}
		}

		if (activity.recommendResponse.recommend_tv != null
				&& activity.recommendResponse.recommend_tv.length > 0) {
			// 填充点播内容
			for (int i = 0; i < activity.recommendResponse.recommend_tv.length; i++) {
				// Entry 0 sets the title and demand1Image, entries 1 to 4 fill demandImage1 to
				// demandImage4 with images only, and entries past index 4 are ignored.
				if (i == 0) {
					activity.demand1Text.setText(activity.recommendResponse.recommend_tv[i].title);
					activity.httpHelper.showImage(
							activity.recommendResponse.recommend_tv[i].image, activity.demand1Image);
				} else if (i == 1) {
					activity.httpHelper.showImage(
							activity.recommendResponse.recommend_tv[i].image, activity.demandImage1);
				} else if (i == 2) {
					activity.httpHelper.showImage(
							activity.recommendResponse.recommend_tv[i].image, activity.demandImage2);
				} else if (i == 3) {
					activity.httpHelper.showImage(
							activity.recommendResponse.recommend_tv[i].image, activity.demandImage3);
				} else if (i == 4) {
					activity.httpHelper.showImage(
							activity.recommendResponse.recommend_tv[i].image, activity.demandImage4);
				}
			}
		}
		// 填充热门推荐内容

		if (activity.recommendResponse.recommend_news != null
				&& activity.recommendResponse.recommend_news.length > 0) {
			// Each dot is 13 by 8 dp in pixels, and this one LayoutParams object is shared by
			// every dot.
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ToastUtil.dipToPx(activity.activity,
					13.0F), ToastUtil.dipToPx(activity.activity, 8.0F));
			for (int i = 0; i < activity.recommendResponse.recommend_news.length; i++) {
				RadioButton radioButton = (RadioButton) LayoutInflater.from(activity.activity)
						.inflate(R.layout.radiobutton, null);
				radioButton.setLayoutParams(layoutParams);
				// The dot id equals the banner index, so check(0) below marks the dot for the
				// first banner.
				radioButton.setId(i);
				activity.tabGroup.addView(radioButton);
			}
			activity.tabGroup.clearCheck();
			activity.tabGroup.check(0);

			activity.recommendText.setText(activity.recommendResponse.recommend_news[0].title);

			for (int i = 0; i < activity.recommendResponse.recommend_news.length; i++) {
				ImageView imageView = new ImageView(activity.activity);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				activity.httpHelper.showImage(activity.recommendResponse.recommend_news[i].img,
						imageView);
				imageView.setId(i);
				// All banners share tabClickListener and are told apart by their id i.
				imageView.setOnClickListener(activity.tabClickListener);
				activity.bannerList.add(imageView);
			}

			// Auto-scrolling starts only with two or more banners.
			if (activity.recommendResponse.recommend_news.length > 1) {
				activity.startTimer();
			}
		}
		// Notifying after bannerList is filled makes the pager create the banner pages.
		activity.bannerAdapter.notifyDataSetChanged();
		activity.scrollView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// A fresh object per run keeps fields from an earlier reply from surviving when the new
		// JSON omits them.
		activity.recommendResponse = new TVResponse_V1();
	}
}
