/*
 * Pager adapter whose pages are views from the given list, as used for the gallery images. Views
 * are added and removed by position, and each view is its own page key. Unlike ListPagerAdapter2,
 * a null list gives zero pages and adds or removes nothing.
 */
package com.belvenix.shakeshake;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter2 extends PagerAdapter {
	// 界面列表
	List items;
	final XingFuLHCActivity activity;
	public ViewPagerAdapter2(XingFuLHCActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		if (items == null)
			return null;
		else {
			((ViewPager) container).addView((View) items.get(position));
			return items.get(position);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (items != null) {
			((ViewPager) container).removeView((View) items.get(position));
		}
	}
}
