/*
 * Drives the banner gallery back and forth. Each message with what == 1 moves the activity's pager
 * one page and reverses direction at either end, so with three pages it visits 0, 1, 2, 1, 0, 1
 * and so on. The activity's pendingLoad flag holds the direction: true means moving toward page 0.
 */
package com.belvenix.shakeshake;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

	@SuppressLint("HandlerLeak")
	class BannerAutoScrollHandler extends Handler
	{

		final YueCeYKXActivity activity;

		public void handleMessage(Message message)
		{
			super.handleMessage(message);
			// Only message code 1 moves the pager, and BannerTimerTask posts exactly this code.
			if (message.what == 1)
	            if (activity.pendingLoad)
	            {
	                // Going backward and already at page 0: switch to forward and step to page 1.
	                if (activity.galleryPager.getCurrentItem() - 1 <= -1)
	                {
	                    activity.pendingLoad = false;
	                    activity.galleryPager.setCurrentItem(activity.galleryPager.getCurrentItem() + 1);
	                } 
	                else
	                {
	                    activity.galleryPager.setCurrentItem(activity.galleryPager.getCurrentItem() - 1);
	                }
	            } else
	            if (activity.galleryPager.getCurrentItem() + 1 >= activity.galleryPager.getAdapter().getCount())
	            {
	                activity.pendingLoad = true;
	                activity.galleryPager.setCurrentItem(activity.galleryPager.getCurrentItem() - 1);
	            } 
	            else
	            {
	            	activity.galleryPager.setCurrentItem(activity.galleryPager.getCurrentItem() + 1);
	            }
		}

		BannerAutoScrollHandler(YueCeYKXActivity unnamed_var)
		{
			activity = unnamed_var;
		}
	}
