/*
 * Moves the banner pager one page each time a message with what 1 arrives, bouncing between the
 * two ends instead of wrapping around.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {

	final HomePageActivity activity;

	BannerHandler(HomePageActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The activity's dataLoaded flag serves as the direction here: false moves right, true
		// moves left, and reaching an end flips it. With 3 pages, starting on page 1, the pager
		// shows 2, 1, 0, then 1 again.
		if (msg.what == 1) {
			if (activity.dataLoaded) {
				if (activity.bannerPager.getCurrentItem() - 1 <= -1) {
					activity.dataLoaded = false;
					activity.bannerPager.setCurrentItem(activity.bannerPager.getCurrentItem() + 1);
				} else {
					activity.bannerPager.setCurrentItem(activity.bannerPager.getCurrentItem() - 1);
				}
			} else {
				if (activity.bannerPager.getCurrentItem() + 1 >= activity.bannerPager.getAdapter().getCount()) {
					activity.dataLoaded = true;
					activity.bannerPager.setCurrentItem(activity.bannerPager.getCurrentItem() - 1);
				} else {
					activity.bannerPager.setCurrentItem(activity.bannerPager.getCurrentItem() + 1);
				}
			}
		}
	}

}
