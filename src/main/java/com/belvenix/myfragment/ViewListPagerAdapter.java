/*
 * Pager adapter over a fixed list of page views. Each page's view is added to the pager when
 * instantiated and removed when destroyed, and the view itself serves as the page key.
 */
package com.belvenix.myfragment;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
    final TvFragment fragment;
    List pages;

    public ViewListPagerAdapter(TvFragment tvFragment, List list) {

        fragment = tvFragment;
        pages = list;
    }

    @Override
    public int getCount() {
        // Unlike BannerPagerAdapter there is no null check here, so the list must be non-null.
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView((View) pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        ((ViewPager) viewGroup).removeView((View) pages.get(position));
    }


}
