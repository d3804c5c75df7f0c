/*
 * Serves a fixed list of prebuilt views to the home page banner pager. Views are added to the
 * container and removed from it as pages come and go, and each page's key object is the view
 * itself.
 */
package com.belvenix.shakeshake;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

	final HomePageActivity activity;
	List items;

	public BannerPagerAdapter(HomePageActivity theActivity, List objects) {
		activity = theActivity;
		items = objects;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// A null list means no pages, so the count is zero and nothing is added or removed.
		if (null != items) {
			((ViewPager) container).removeView((View) items.get(position));
		}
	}

	@Override
	public int getCount() {
		return null == items ? 0 : items.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		if (null == items) {
			return null;
		} else {
			((ViewPager) container).addView((View) items.get(position));
			return items.get(position);
		}
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// This match holds because instantiateItem returns the same view it added.
		return arg0 == arg1;
	}

}
