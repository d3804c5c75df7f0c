/*
 * Highlights the selected tab in both title rows. When page i is selected, title i in tabTitles
 * and in topTabTitles gets the tv_select_bg background, and every other title has its background
 * removed. topTabTitles must be at least as long as tabTitles.
 */
package com.belvenix.shakeshake;

import com.belvenix.shakewatchhnjs.R;

class LHCTabPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final XingFuLHCActivity activity;

	LHCTabPageChangeListener(XingFuLHCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < activity.tabTitles.size(); i++) {
			if (position == i) {
				activity.tabTitles.get(i).setBackgroundResource(
						R.drawable.tv_select_bg);
				activity.topTabTitles.get(i).setBackgroundResource(
						R.drawable.tv_select_bg);
			} else {
				activity.tabTitles.get(i).setBackgroundDrawable(null);
				activity.topTabTitles.get(i).setBackgroundDrawable(null);
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
