/*
 * Pager adapter over a list of views, where a null list means no pages: getCount returns 0, and
 * instantiateItem and destroyItem do nothing. Otherwise each list entry is a page that is added to
 * and removed from the pager.
 */
package com.belvenix.shakeshake;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class NullableListPagerAdapter extends PagerAdapter {

	final XingFuActivity activity;
	/**
	 * InitDataTask passes galleryItems here, so views added to that list later become pages after
	 * notifyDataSetChanged.
	 */
	List items;

	public NullableListPagerAdapter(XingFuActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		if (items == null) {
			return null;
		}
		((ViewPager) container).addView((View) items.get(position));
		return items.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (items == null) {
			return;
		}
		((ViewPager) container).removeView((View) items.get(position));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
