/*
 * Pager adapter whose pages are the views in a given list. Each page is added to the pager when
 * needed and removed when dropped, and the page object is the view itself, so isViewFromObject
 * compares by identity. The list must hold only View objects.
 */
package com.belvenix.shakeshake;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ListPagerAdapter extends PagerAdapter {

	final XingFuActivity activity;
	List items;

	public ListPagerAdapter(XingFuActivity activity, List items) {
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
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
