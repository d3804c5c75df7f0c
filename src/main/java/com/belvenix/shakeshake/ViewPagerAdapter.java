/*
 * Pager adapter over a list of views, each page object being the View itself, so pages are added
 * to and removed from the pager directly and isViewFromObject compares by identity. It has no null
 * checks, so items must be non-null before the pager calls getCount.
 */
package com.belvenix.shakeshake;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends android.support.v4.view.PagerAdapter {

	final WatchJSActivity activity;

	List items;

	public ViewPagerAdapter(WatchJSActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) items.get(position));
		return items.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) items.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
