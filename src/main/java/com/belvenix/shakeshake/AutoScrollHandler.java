/*
 * Moves the banner pager one page per message with code 1. It bounces between the two ends instead
 * of wrapping: activity.flag true means stepping backward and false means stepping forward.
 * AutoScrollTask sends the messages from a timer thread, and this handler applies them on its
 * looper thread.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.os.Message;

// 处理轮播图自动轮播功能
class AutoScrollHandler extends Handler {

	final WatchJSActivity activity;

	AutoScrollHandler(WatchJSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:// 处理自动滚动消息
			if (activity.flag) {
				// Example with 3 pages: stepping backward from item 0 flips flag to false and goes
				// to item 1, so the pager visits 0, 1, 2, 1, 0, 1 and so on.
				if (activity.bannerPager.getCurrentItem() - 1 <= -1) {
					activity.flag = false;
					activity.bannerPager.setCurrentItem(activity.bannerPager.getCurrentItem() + 1);
				} else {
					activity.bannerPager.setCurrentItem(activity.bannerPager.getCurrentItem() - 1);
				}
			} else {
				if (activity.bannerPager.getCurrentItem() + 1 >= activity.bannerPager.getAdapter().getCount()) {
					activity.flag = true;
					activity.bannerPager.setCurrentItem(activity.bannerPager.getCurrentItem() - 1);
				} else {
					activity.bannerPager.setCurrentItem(activity.bannerPager.getCurrentItem() + 1);
				}
			}
			break;
		default:
			break;
		}

	}
}
