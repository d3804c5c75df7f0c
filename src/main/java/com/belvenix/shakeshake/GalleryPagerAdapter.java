/*
 * Feeds a `ViewPager` from a list of views built beforehand. Each view serves as its own page key:
 * `instantiateItem` adds it and returns it, `isViewFromObject` compares by identity, and
 * `destroyItem` removes it again. A null list counts as zero pages.
 */
package com.belvenix.shakeshake;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

	public class GalleryPagerAdapter extends PagerAdapter
	{
		final YueCeYKXActivity activity;
		List pages;

		public void destroyItem(ViewGroup viewgroup, int i, Object obj)
		{
			if (pages != null)
			{
				((ViewPager)viewgroup).removeView((View)pages.get(i));
			}
		}

		public int getCount()
		{
			return pages != null ? pages.size() : 0;
		}

		/**
		 * This is the overload that takes a `View` container. With no list it adds nothing and
		 * returns null.
		 */
		public Object instantiateItem(View view, int i)
		{
			if (pages == null)
			{
				return null;
			} else
			{
				((ViewPager)view).addView((View)pages.get(i));
				return pages.get(i);
			}
		}

		public boolean isViewFromObject(View view, Object obj)
		{
			return view == obj;
		}

		public GalleryPagerAdapter(YueCeYKXActivity unnamed_var, List list)
		{
			super();
			activity = unnamed_var;
			pages = list;
		}
	}
