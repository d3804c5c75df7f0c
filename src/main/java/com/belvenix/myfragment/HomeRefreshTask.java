/*
 * Re-fetches the home data and updates the views in place, reusing the lists, adapters, gallery
 * list and image loader that HomeLoadTask created, so it can run only after a load has finished.
 * onPreExecute again replaces homeResponse, doInBackground fills it from the reply, and
 * onPostExecute applies it on the UI thread.
 */
package com.belvenix.myfragment;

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

/**
 * Refreshes in place. News lists, dots and gallery pictures are cleared first, then filled again
 * from the new response.
 */
class HomeRefreshTask extends AsyncTask<Object, Void, Void> {
    final TvFragment fragment;

    HomeRefreshTask(TvFragment tvFragment) {
        fragment = tvFragment;
    }

    @Override
    protected Void doInBackground(Object... params) {
        String refreshUrl = "http://tv.example/plugin.php?id=tv_shake:api_get_tv_home_v2";
        StringBuffer refreshParams = new StringBuffer();
        // Same query as HomeLoadTask: cflag from preferences, page 1 and the current time in
        // milliseconds.
        refreshParams.append("&source=").append("yaoyiyao").append("&cflag=").append(AppPrefs.getCflag(fragment.hostActivity)).append("&page=").append(1).append("&time_str=")
                .append(Long.toString(System.currentTimeMillis()));
        String str = HttpApi.postEncryptedQuery(refreshUrl, refreshParams.toString());
        HttpApi.fillObjectFromJson(fragment.homeResponse, str);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // When the host activity is gone or finishing, the spinner and the refreshing flag are
        // left untouched.
        if (fragment.hostActivity == null || fragment.hostActivity.isFinishing()) {
            return;
        }
        fragment.swipeRefresh.setRefreshing(false);
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.refreshing = false;
        // A null response, or a status other than ok or no, changes only the spinner and the
        // loading layout, so the old content stays on screen.
        if (fragment.homeResponse != null && "ok".equals(fragment.homeResponse.status)) {
            if (fragment.homeResponse.news != null) {
                //新闻板块的展现
                for (int newsLoop = 0; newsLoop < fragment.homeResponse.news.length; newsLoop++) {
                    fragment.tabTitles.get(newsLoop).setText(fragment.homeResponse.news[newsLoop].title);
                    fragment.stickyTabs.get(newsLoop).setText(fragment.homeResponse.news[newsLoop].title);
                    // A category's list is cleared only when the reply has rows for it. A category
                    // with null or empty data keeps its previous rows, while its tab titles are
                    // still replaced.
                    if (fragment.homeResponse.news[newsLoop].data != null && fragment.homeResponse.news[newsLoop].data.length > 0) {
                        fragment.newsLists.get(newsLoop).clear();
                        fragment.newsLists.get(newsLoop).addAll(Arrays.asList(fragment.homeResponse.news[newsLoop].data));
                        fragment.listAdapters.get(newsLoop).notifyDataSetChanged();
                    }
                }
            }
            //点播模块推荐频道的切图
            if (fragment.homeResponse.recommend_tv != null && fragment.homeResponse.recommend_tv.length > 0) {
                // Same mapping as the load: index 0 sets the title and icon, indexes 1 to 4 the
                // four images, and later entries are ignored. Entries absent from the reply leave
                // the old images.
                for (int recLoop = 0; recLoop < fragment.homeResponse.recommend_tv.length; recLoop++) {
                    if (recLoop == 0) {
                        fragment.demandTitle1.setText(fragment.homeResponse.recommend_tv[recLoop].title);
                        fragment.cacheHelper.showImage(fragment.homeResponse.recommend_tv[recLoop].image, fragment.demandIcon1);
                    } else if (recLoop == 1) {
                        fragment.cacheHelper.showImage(fragment.homeResponse.recommend_tv[recLoop].image, fragment.demandImage1);
                    } else if (recLoop == 2) {
                        fragment.cacheHelper.showImage(fragment.homeResponse.recommend_tv[recLoop].image, fragment.demandImage2);
                    } else if (recLoop == 3) {
                        fragment.cacheHelper.showImage(fragment.homeResponse.recommend_tv[recLoop].image, fragment.demandImage3);
                    } else if (recLoop == 4) {
                        fragment.cacheHelper.showImage(fragment.homeResponse.recommend_tv[recLoop].image, fragment.demandImage4);
                    }

                }
            }
            //推荐新闻的循环展现
            if (fragment.homeResponse.recommend_news != null && fragment.homeResponse.recommend_news.length > 0) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ToastUtil.dpToPx(fragment.hostActivity, 13.0F), ToastUtil.dpToPx(fragment.hostActivity, 8.0F));
                // Dots and gallery pictures are cleared only when new recommended news exists;
                // otherwise the previous set stays.
                fragment.indicatorGroup.removeAllViews();
                // Clearing in place keeps the list that BannerPagerAdapter holds, so the
                // notifyDataSetChanged below sees the new pictures.
                fragment.galleryItems.clear();
                for (int recLoop = 0; recLoop < fragment.homeResponse.recommend_news.length; recLoop++) {
                    RadioButton button = (RadioButton) LayoutInflater.from(fragment.hostActivity).inflate(R.layout.radiobutton, null);
                    button.setLayoutParams(params);
                    button.setId(recLoop);
                    fragment.indicatorGroup.addView(button);
                }
                fragment.indicatorGroup.clearCheck();
                fragment.indicatorGroup.check(0);
                // The caption resets to the first item, matching dot 0.
                fragment.recommendText.setText(fragment.homeResponse.recommend_news[0].title);
                for (int recLoop = 0; recLoop < fragment.homeResponse.recommend_news.length; recLoop++) {
                    ImageView imageView = new ImageView(fragment.hostActivity);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    fragment.cacheHelper.showImage(fragment.homeResponse.recommend_news[recLoop].img, imageView);
                    imageView.setId(recLoop);
                    imageView.setOnClickListener(fragment.newsClickListener);
                    fragment.galleryItems.add(imageView);
                }
                //如果有多张推荐新闻图片，就起定时任务
                if (fragment.homeResponse.recommend_news.length > 1) {
                    // Unlike HomeLoadTask, no stopAutoScroll call comes before this one.
                    fragment.startAutoScroll();
                }
            }
            //不管怎样，都要刷新一遍推荐新闻滑动盒子里的Adapter
            fragment.galleryAdapter.notifyDataSetChanged();
            //滚动主体部分开始可见
            fragment.scrollView.setVisibility(View.VISIBLE);
        } else if (fragment.homeResponse != null && "no".equals(fragment.homeResponse.status)) {
            ToastUtil.showToast(fragment.hostActivity, fragment.homeResponse.message);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A fresh object per run, so fields from the previous reply are not reused.
        fragment.homeResponse = new TVResponse_V1();
    }
}
