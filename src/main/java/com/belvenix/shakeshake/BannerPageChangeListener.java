/*
 * Keeps the banner indicator and title in step with the pager. Selecting page n checks the radio
 * button whose id is n and shows the pname of recommendation n.
 */
package com.belvenix.shakeshake;

class BannerPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final XingFuActivity activity;

	BannerPageChangeListener(XingFuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.tabGroup.check(position);
		if (activity.danqinResponse != null
				&& activity.danqinResponse.tuijian != null
				&& activity.danqinResponse.tuijian.length > 0) {
			activity.recommendTitle
					.setText(activity.danqinResponse.tuijian[position].pname);
		}
	}

	/**
	 * Scroll progress and scroll-state changes are ignored.
	 */
	@Override
	public void onPageScrolled(int state, float positionOffset, int oddset) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
