/*
 * Keeps the home page's indicator radio group and its recommendation caption in step with
 * whichever banner page is selected.
 */
package com.belvenix.shakeshake;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener2 implements ViewPager.OnPageChangeListener {

	final HomePageActivity activity;

	BannerPageChangeListener2(HomePageActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// check takes a view id, so the radio button ids must equal page positions; the caption
		// also indexes data by position.
		activity.indicatorGroup.check(position);
		if (null != activity.homePageInfo && null != activity.homePageInfo.data
				&& activity.homePageInfo.data.length > 0) {
			activity.recommendText.setText(activity.homePageInfo.data[position].title);
		}

	}

}
