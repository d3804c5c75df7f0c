/*
 * Pager adapter that shows a list of ready-made views, one per page, adding each to the pager when
 * it is instantiated and removing it when it is destroyed. The list is the fragment's gallery
 * list, so callers fill or clear it and then call notifyDataSetChanged.
 */
package com.belvenix.myfragment;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    final TvFragment fragment;
    List pages;

    public BannerPagerAdapter(TvFragment tvFragment, List list) {

        fragment = tvFragment;
        pages = list;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty: zero pages, and no views are added or removed.
        if (pages == null) {
            return 0;
        }
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the match test.
        return view == object;
    }

    @Override
    public Object instantiateItem(View view, int position) {
        if (pages == null) {
            return null;
        }

        ((ViewPager) view).addView((View) pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        if (pages == null) {
            return;
        }
        ((ViewPager) viewGroup).removeView((View) pages.get(position));
    }


}
