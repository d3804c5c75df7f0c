/*
 * Pages a fixed list of views in a ViewPager. instantiateItem adds view i to the pager and returns
 * that view as its key, and destroyItem removes it. isViewFromObject compares by identity, which
 * works because the key is the view itself.
 */
package com.belvenix.shakeshake;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

	public class ViewPagerAdapter3 extends PagerAdapter
	{

		final YueCeYKXActivity activity;
		List pages;

		public void destroyItem(ViewGroup viewGroup, int i, Object object)
		{
			((ViewPager) viewGroup).removeView((View) pages.get(i));
		}

		public int getCount()
		{
			// The count follows the list size, so the list changes first and the adapter is
			// notified afterwards.
			return pages.size();
		}

		public Object instantiateItem(View view, int i)
		{
			((ViewPager) view).addView((View) pages.get(i));
			return pages.get(i);
		}

		public boolean isViewFromObject(View view, Object obj)
		{
			return view == obj;
		}

		public ViewPagerAdapter3(YueCeYKXActivity mainActivity, List list)
		{
			activity = mainActivity;
			pages = list;
		}
	}
