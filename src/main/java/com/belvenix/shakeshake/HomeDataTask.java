/*
 * Reloads home page data and adds it to a screen that is already built. onPreExecute installs an
 * empty response object, doInBackground posts the query and fills that object from the JSON reply,
 * and onPostExecute copies the channel lists, on-demand tiles and recommended banners into the
 * activity's views on the UI thread. It uses channelPrograms, listAdapters, bannerList,
 * bannerAdapter and httpHelper without creating them, so they must already exist, as HomeInitTask
 * sets them up. Nothing is cleared first: rows, indicator dots and banner views are added on top
 * of what is already there.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.belvenix.response.TVResponse_V1;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

// 首页后续获取参数
class HomeDataTask extends AsyncTask<Object, Object, Void> {

	final WatchJSActivity activity;

	HomeDataTask(WatchJSActivity activity) {
		this.activity = activity;
	}

	// 后台执行HTTP请求获取数据
	@Override
	protected Void doInBackground(Object... params) {
		// The query carries the cflag from preferences, page 1 and the current time in
		// milliseconds. The reply string is written into the response object created in
		// onPreExecute.
		String data = HttpApi.postEncryptedQuery(
				"http://app.example/plugin.php?id=cutv_shake:api_get_tv_home_v2",
				("&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity.activity)
						+ "&page=1&time_str=" + Long.toString(System.currentTimeMillis())));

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

		// The refresh spinner, loading layout and isLoading are reset before the status check, so
		// they are cleared whether the reply succeeded or not.
		activity.refreshLayout.setRefreshing(false);
		activity.loadingLayout.setVisibility(View.GONE);
		activity.isLoading = false;

		// 添加各频道列表数据
		if (activity.recommendResponse != null && "ok".equals(activity.recommendResponse.status)) {
			if (activity.recommendResponse.news != null) {
				// Index i addresses titleTabs, topTitleViews, channelPrograms and listAdapters in
				// parallel, so news[i] belongs to channel tab i.
				for (int i = 0; i < activity.recommendResponse.news.length; i++) {
					activity.titleTabs.get(i).setText(activity.recommendResponse.news[i].title);
					activity.topTitleViews.get(i).setText(activity.recommendResponse.news[i].title);

					if (activity.recommendResponse.news[i].data != null
							&& activity.recommendResponse.news[i].data.length > 0) {
						// Rows are appended to the channel's existing list rather than replacing
						// it, and the adapter is notified only when rows were added.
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
					// Only the first five recommend_tv entries are shown. Entry 0 sets both the
					// title text and demand1Image, entries 1 to 4 fill demandImage1 to
					// demandImage4 with images only, and later entries are skipped.
					if (i == 0) {
						activity.demand1Text
								.setText(activity.recommendResponse.recommend_tv[i].title);
						activity.httpHelper.showImage(
								activity.recommendResponse.recommend_tv[i].image,
								activity.demand1Image);
					} else if (i == 1) {
						activity.httpHelper.showImage(
								activity.recommendResponse.recommend_tv[i].image,
								activity.demandImage1);
					} else if (i == 2) {
						activity.httpHelper.showImage(
								activity.recommendResponse.recommend_tv[i].image,
								activity.demandImage2);
					} else if (i == 3) {
						activity.httpHelper.showImage(
								activity.recommendResponse.recommend_tv[i].image,
								activity.demandImage3);
					} else if (i == 4) {
						activity.httpHelper.showImage(
								activity.recommendResponse.recommend_tv[i].image,
								activity.demandImage4);
					}
				}
			}
			// 填充热门推荐内容

			if (activity.recommendResponse.recommend_news != null
					&& activity.recommendResponse.recommend_news.length > 0) {
				// Each indicator dot is 13 by 8 dp converted to pixels, and this one LayoutParams
				// object is shared by all dots.
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ToastUtil.dipToPx(
						activity.activity, 13.0F), ToastUtil.dipToPx(activity.activity, 8.0F));
				for (int i = 0; i < activity.recommendResponse.recommend_news.length; i++) {
					RadioButton radioButton = (RadioButton) LayoutInflater.from(
							activity.activity).inflate(R.layout.radiobutton, null);
					radioButton.setLayoutParams(layoutParams);
					// A dot's id equals its banner index, so check(0) below selects the dot for
					// the first banner.
					radioButton.setId(i);
					activity.tabGroup.addView(radioButton);
				}
				// clearCheck drops any earlier selection before check(0) marks the first dot.
				activity.tabGroup.clearCheck();
				activity.tabGroup.check(0);

				// The caption starts on the first recommended item to match the checked dot; the
				// length check above guarantees index 0 exists.
				activity.recommendText
						.setText(activity.recommendResponse.recommend_news[0].title);

				for (int i = 0; i < activity.recommendResponse.recommend_news.length; i++) {
					ImageView imageView = new ImageView(activity.activity);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					activity.httpHelper.showImage(
							activity.recommendResponse.recommend_news[i].img, imageView);
					imageView.setId(i);
					// All banners share the activity's tabClickListener and differ only by their
					// id i.
					imageView.setOnClickListener(activity.tabClickListener);
					activity.bannerList.add(imageView);
				}

				// Auto-scrolling starts only with at least two banners; a single banner stays
				// still.
				if (activity.recommendResponse.recommend_news.length > 1) {
					activity.startTimer();
				}
			}
			// The pager adapter is notified even when no banners were added; the scroll view is
			// shown only for an ok status.
			activity.bannerAdapter.notifyDataSetChanged();
			activity.scrollView.setVisibility(View.VISIBLE);
		} else if (activity.recommendResponse != null && "no".equals(activity.recommendResponse.status)) {
			// A "no" status shows the server's message. Any other status or an unparsed reply
			// changes nothing after the indicators are cleared.
			ToastUtil.show(activity.activity, activity.recommendResponse.message);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// A fresh object per run keeps fields from an earlier reply from surviving when the new
		// JSON omits them.
		activity.recommendResponse = new TVResponse_V1();
	}
}
