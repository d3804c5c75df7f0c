package com.belvenix.shakeshake;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ae;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

	public class ViewPagerAdapter2 extends ae
	{
		final YueCeYKXActivity activity;
		List pages;

		public void a(ViewGroup viewgroup, int i, Object obj)
		{
			if (pages != null)
			{
				((ViewPager)viewgroup).removeView((View)pages.get(i));
			}
		}

		public int a()
		{
			return pages != null ? pages.size() : 0;
		}

		public Object a(View view, int i)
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

		public boolean a(View view, Object obj)
		{
			return view == obj;
		}

		public ViewPagerAdapter2(YueCeYKXActivity unnamed_var, List list)
		{
			activity = unnamed_var;
			super();
			pages = list;
		}
	}
