/*
 * Moves the banner carousel one page for each message whose what is 1, bouncing back and forth
 * between the two ends. activity.isAutoScrolling works as the direction flag: true steps backward
 * and false steps forward. On reaching an end the flag flips and the pager steps the other way.
 * The messages come from CompereCarouselTimerTask.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.os.Message;

class CompereCarouselHandler extends Handler {
    final CompereDetailActivity activity;

    CompereCarouselHandler(CompereDetailActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1:
                if (activity.isAutoScrolling) {
                    // Moving backward on page 0 flips the direction and steps forward instead, so
                    // page 0 goes to page 1.
                    if (activity.viewPager.getCurrentItem() - 1 <= -1) {
                        activity.isAutoScrolling = false;
                        activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
                    } else {
                        activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1);
                    }
                } else {
                    // Moving forward on the last page flips the direction and steps back. With 3
                    // pages starting at page 0 moving forward, the order is 0, 1, 2, 1, 0, 1, and
                    // so on.
                    if (activity.viewPager.getCurrentItem() + 1 >= activity.viewPager.getAdapter()
                            .getCount()) {
                        activity.isAutoScrolling = true;
                        activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1);
                    } else {
                        activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
                    }
                }
                break;
            default:
                break;
        }
    }

}
