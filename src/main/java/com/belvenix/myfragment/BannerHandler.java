/*
 * Steps the banner pager back and forth on timer messages with code 1, but only while the hosting
 * FrameActivity's isMenuOpen returns true, then calls the fragment's needsNoticeUpdate.
 */
package com.belvenix.myfragment;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
	final HomePageFragment owner;
	BannerHandler(HomePageFragment f) {
		owner = f;
	}
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// The initialized flag holds the direction: true moves back, false moves forward, and it
		// flips at either end. With 3 pages, moving forward from 2, the check 2+1>=3 sets it true
		// and moves to 1, then to 0; at 0 it turns false and moves to 1.
		case 1:
			if(((FrameActivity)owner.activity).isMenuOpen()) {
				if(owner.initialized) {
					if(owner.bannerPager.getCurrentItem() - 1 <= -1) {
						owner.initialized = false;
						owner.bannerPager.setCurrentItem(owner.bannerPager.getCurrentItem() + 1);	
					} else {
						owner.bannerPager.setCurrentItem(owner.bannerPager.getCurrentItem() - 1);
					}
				} else {
					if(owner.bannerPager.getCurrentItem() + 1 >= owner.bannerPager.getAdapter().getCount()) {
						owner.initialized = true;
						owner.bannerPager.setCurrentItem(owner.bannerPager.getCurrentItem() - 1);
					} else {
						owner.bannerPager.setCurrentItem(owner.bannerPager.getCurrentItem() + 1);
					}
				}
				owner.needsNoticeUpdate();
			}
			
			break;
		default:
			break;
		}
	}
}
