/*
 * Turns edge tracking on the activity's swipe-back layout on or off each time a page is selected.
 * It is on for page 0 and off for every other page. Scroll and scroll-state callbacks do nothing.
 */
package com.belvenix.shakeshake;

class EdgeTrackingPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final WebViewPagerActivity activity;

	EdgeTrackingPageListener(WebViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int value) {

	}

	@Override
	public void onPageSelected(int position) {
		// 仅在第一页时启用边缘滑动
		if (position == 0) {
			activity.swipeBackLayout.setEdgeTrackingEnabled(1);
		} else {
			activity.swipeBackLayout.setEdgeTrackingEnabled(0);
		}
	}

}
