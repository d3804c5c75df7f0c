/*
 * Pages through a list of prebuilt Views, where each page object is the View itself. A View is
 * added to the pager when its page is created and removed when the page is destroyed, so
 * isViewFromObject is a plain identity check.
 */
package com.belvenix.shakeshake;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CompereViewPagerAdapter extends PagerAdapter {
    final CompereDetailActivity activity;
    /**
     * Raw list that must hold View objects. It is kept by reference, so Views added to it later
     * appear after notifyDataSetChanged.
     */
    List items;

    public CompereViewPagerAdapter(CompereDetailActivity pActivity, List pItems) {
        activity = pActivity;
        items = pItems;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        // With no list, no page object is created.
        if (items == null) return null;

        ((ViewPager) container).addView((View) items.get(position));

        final Object obj = items.get(position);
        return obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // With no list there is nothing to remove; otherwise the View at that position comes out
        // of the pager.
        if (items == null) return;

        ((ViewPager) container).removeView((View) items.get(position));
    }
}
