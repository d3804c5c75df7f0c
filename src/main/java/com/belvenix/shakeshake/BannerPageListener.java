/*
 * Keeps the banner's indicator buttons and caption in step with the gallery pager: each page
 * selection checks the button with that index and shows that recommendation's name.
 */
package com.belvenix.shakeshake;

import android.support.v4.view.ViewPager;

	class BannerPageListener
	    implements ViewPager.OnPageChangeListener
	{

		final YueCeYKXActivity activity;

		public void onPageSelected(int i)
		{
			// The data tasks give indicator buttons ids 0..n-1, so the page index doubles as the
			// button id.
			activity.indicatorGroup.check(i);
			if (activity.danqinResponse != null && activity.danqinResponse.tuijian != null && activity.danqinResponse.tuijian.length > 0)
			{
				activity.recommendTitle.setText(activity.danqinResponse.tuijian[i].pname);
			}
		}

		public void onPageScrolled(int i, float f, int j)
		{
		}

		public void onPageScrollStateChanged(int i)
		{
		}

		BannerPageListener(YueCeYKXActivity unnamed_var)
		{
			activity = unnamed_var;
		}
	}
