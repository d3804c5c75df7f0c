/*
 * Pager adapter whose pages are the views in the given list, added to and removed from the
 * ViewPager by position. Each view is its own page key, so isViewFromObject compares identity.
 */
package com.belvenix.shakeshake;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ListPagerAdapter2 extends PagerAdapter {
	// 界面列表
	List items;
	final XingFuLHCActivity activity;
	public ListPagerAdapter2(XingFuLHCActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		// There is no null check here, so items must not be null.
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) items.get(position));
		// Returning the view itself is what lets isViewFromObject match it by identity.
		return items.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) items.get(position));
	}
}
