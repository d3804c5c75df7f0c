/*
 * Steps the activity's banner pager one page for each message whose what is 1, bouncing between
 * the first and last pages. The activity's scrolling flag holds the direction: true walks backward
 * and false walks forward.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler2 extends Handler {

	final XingFuActivity activity;

	AutoScrollHandler2(XingFuActivity activity) {
		this.activity = activity;
	}

	// moves the gallery one page per tick, reversing direction at either end
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			if (activity.scrolling) {
				// At item 0 the backward step would reach -1, so the direction turns forward and
				// the pager moves to item 1.
				if (activity.galleryPager.getCurrentItem() - 1 <= -1) {
					activity.scrolling = false;
					activity.galleryPager.setCurrentItem(activity.galleryPager
							.getCurrentItem() + 1);
				} else {
					activity.galleryPager.setCurrentItem(activity.galleryPager
							.getCurrentItem() - 1);
				}
			} else {
				// With three pages at item 2, the next step reaches the count of 3, so the
				// direction turns backward and the pager moves to item 1.
				if (activity.galleryPager.getCurrentItem() + 1 >= activity.galleryPager
						.getAdapter().getCount()) {
					activity.scrolling = true;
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
