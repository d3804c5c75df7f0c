/*
 * Pager adapter over a list of views that are already built; each page object is the View itself,
 * so isViewFromObject compares by identity. A null list counts as zero pages, and instantiateItem
 * then adds nothing and returns null. HomeInitTask hands it the activity's bannerList, so views
 * added to that list show once notifyDataSetChanged is called.
 */
package com.belvenix.shakeshake;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class NullSafeViewPagerAdapter extends android.support.v4.view.PagerAdapter {

	final WatchJSActivity activity;

	List items;

	public NullSafeViewPagerAdapter(WatchJSActivity activity, List items) {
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
		if (items != null) {
			((ViewPager) container).removeView((View) items.get(position));
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
