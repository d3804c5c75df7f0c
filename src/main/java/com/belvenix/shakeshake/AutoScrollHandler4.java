/*
 * UI-thread handler that moves SpecialNewsActivity's banner pager one step each time it receives
 * message 1, bouncing between the first and last page. Other message codes are ignored.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler4 extends Handler
{
    final SpecialNewsActivity activity;

    AutoScrollHandler4(SpecialNewsActivity specialnewsactivity)
    {
        activity = specialnewsactivity;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // Moves the pager one page on, turning around at either end
        if (message.what == 1)
            if (activity.autoScroll)
            {
                // autoScroll true means the pager is moving backward; at page 0 the flag clears
                // and it steps forward instead.
                if (activity.viewPager.getCurrentItem() - 1 <= -1)
                {
                    activity.autoScroll = false;
                    activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
                } else
                {
                    activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1);
                }
            } else
            if (activity.viewPager.getCurrentItem() + 1 >= activity.viewPager.getAdapter().getCount())
            {
                // While moving forward, the last page sets the flag and steps back. With 3 pages
                // starting at 0, the sequence is 0, 1, 2, 1, 0, 1.
                activity.autoScroll = true;
                activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1);
            } else
            {
                activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
            }
    }
}
