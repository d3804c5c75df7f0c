/*
 * Serves a fixed list of prebuilt views as pager pages, and a null list gives zero pages. Each
 * page's key is the view itself, so isViewFromObject is an identity test, and instantiateItem and
 * destroyItem add and remove the same list entry.
 */
package com.belvenix.myfragment;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	List views;
	final HomePageFragment owner;
	public ViewPagerAdapter(HomePageFragment fragment, List list) {
		owner = fragment;
		views = list;
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Object instantiateItem(View container, int position) {
		if (views == null) {
			return null;
		}
		((ViewPager) container).addView((View) views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (views != null)
			((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

}
