/*
 * Keeps the carousel's indicator radio group and caption text in step with whichever page the
 * ViewPager selects.
 */
package com.belvenix.shakeshake;

import android.support.v4.view.ViewPager;

class CompereBannerPageListener implements ViewPager.OnPageChangeListener {
    final CompereDetailActivity activity;

    CompereBannerPageListener(CompereDetailActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // CompereCarouselLoadTask gives each indicator button the id of its page index, so
        // check(arg0) selects the matching button.
        activity.indicatorGroup.check(arg0);
        // arg0 indexes data directly, so the pager's pages must line up one to one with data, as
        // CompereCarouselLoadTask builds them.
        if (activity.viewPageResponse != null && activity.viewPageResponse.data != null
                && activity.viewPageResponse.data.length > 0){
            // recommend words
            activity.recommendView.setText(activity.viewPageResponse.data[arg0].subject);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
