/*
 * On each message whose what is 1, moves the activity's gallery pager one page, bouncing between
 * the first and last pages.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.os.Message;

/**
 * 自动滑动显示广告
 */
class AutoScrollHandler3 extends Handler {
	final XingFuLHCActivity activity;
	AutoScrollHandler3(XingFuLHCActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			// busy2 true means moving backward, and page 0 flips it to forward. With 3 pages,
			// start at page 2 with busy2 false: 2+1 >= 3, so busy2 becomes true and the pager goes
			// to 1, then to 0. At 0, 0-1 <= -1, so it flips again and goes to 1.
			if (activity.busy2 == true) {
				if (activity.galleryPager.getCurrentItem() - 1 <= -1) {
					activity.busy2 = false;
					activity.galleryPager.setCurrentItem(activity.galleryPager
							.getCurrentItem() + 1);
				} else {
					activity.galleryPager.setCurrentItem(activity.galleryPager
							.getCurrentItem() - 1);
				}
			} else {
				if (activity.galleryPager.getCurrentItem() + 1 >= activity.galleryPager
						.getAdapter().getCount()) {
					activity.busy2 = true;
					activity.galleryPager.setCurrentItem(activity.galleryPager
							.getCurrentItem() - 1);
				} else {
					activity.galleryPager.setCurrentItem(activity.galleryPager
							.getCurrentItem() + 1);
				}
			}
		}
	}
}
