/*
 * Keeps the banner indicator and caption in step with the pager: on each page selection it checks
 * the radio button whose id equals the position, and it shows that banner's title when data
 * exists.
 */
package com.belvenix.myfragment;

import android.support.v4.view.ViewPager;

class BannerPageListener implements ViewPager.OnPageChangeListener {
	final HomePageFragment owner;
	BannerPageListener(HomePageFragment fragment) {
		owner = fragment;
	}
	@Override
	public void onPageSelected(int position) {
		owner.radioGroup.check(position);
		if(owner.homePageInfo != null && owner.homePageInfo.data != null && owner.homePageInfo.data.length > 0) {
			owner.recommendText.setText(owner.homePageInfo.data[position].title);
		}
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	@Override
	public void onPageScrollStateChanged(int state) {}
}
