/*
 * Moves the recommended-news gallery one page per message whose what is 1, bouncing between the
 * first and last page. fragment.initialized holds the direction, with true meaning backwards.
 * AutoScrollTask posts these messages from its timer thread, and this handler changes the pager on
 * the thread of its own looper.
 */
package com.belvenix.myfragment;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
    final TvFragment fragment;

    AutoScrollHandler(TvFragment tvFragment) {
        fragment = tvFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Example with 3 pages, starting at 0 and moving forward: 0 goes to 1, then 2. At 2
            // the next index 3 is not below the count, so the flag flips and the pager goes to 1,
            // then 0. At 0 it flips again and goes to 1.
            case 1:
                if (fragment.initialized) {
                    if (fragment.galleryPager.getCurrentItem() - 1 > -1) {
                        fragment.galleryPager.setCurrentItem(fragment.galleryPager.getCurrentItem() - 1);
                    } else {
                        fragment.initialized = false;
                        fragment.galleryPager.setCurrentItem(fragment.galleryPager.getCurrentItem() + 1);
                    }
                } else {
                    if (fragment.galleryPager.getCurrentItem() + 1 < fragment.galleryPager.getAdapter().getCount()) {
                        fragment.galleryPager.setCurrentItem(fragment.galleryPager.getCurrentItem() + 1);
                    } else {
                        fragment.initialized = true;
                        fragment.galleryPager.setCurrentItem(fragment.galleryPager.getCurrentItem() - 1);
                    }
                }
                break;
        }
    }
}
