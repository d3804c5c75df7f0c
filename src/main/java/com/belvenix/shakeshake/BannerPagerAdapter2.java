/*
 * Pager adapter over a ready-made list of views, one per page. Each view is attached to the pager
 * when the page is created and detached when it is destroyed.
 */
package com.belvenix.shakeshake;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BannerPagerAdapter2 extends PagerAdapter {
	final SpecialNewsActivity activity;
	List pages;

	public BannerPagerAdapter2(SpecialNewsActivity specialNewsActivity, List list) {
		activity = specialNewsActivity;
		pages = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages, so the pager shows nothing instead of failing.
		return pages == null ? 0 : pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is the view itself, so an identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		if (pages == null) {
			return null;
		}
		((ViewPager) container).addView((View) pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (pages != null) {
			((ViewPager) container).removeView((View) pages.get(position));
		}
	}
}
