/*
 * Keeps the selected tab highlighted in both tab rows when the content pager changes page; the
 * other two callbacks do nothing.
 */
package com.belvenix.myfragment;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

/**
 * 内容部分OnPageChangeListener，这里重点反映选中状态的tab背景色的改变
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final TvFragment fragment;

    TabPageChangeListener(TvFragment tvFragment) {
        fragment = tvFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Walks every tab index, so stickyTabs needs at least as many entries as tabTitles.
        // Example with five tabs and position 2: index 2 in both rows gets the selected
        // background, and indexes 0, 1, 3 and 4 lose theirs.
        for (int loopTimes = 0; loopTimes < fragment.tabTitles.size(); loopTimes++) {
            if (position == loopTimes) {
                ((TextView) fragment.tabTitles.get(loopTimes)).setBackgroundResource(R.drawable.tv_select_bg);
                ((TextView) fragment.stickyTabs.get(loopTimes)).setBackgroundResource(R.drawable.tv_select_bg);
            } else {
                ((TextView) fragment.tabTitles.get(loopTimes)).setBackgroundDrawable(null);
                ((TextView) fragment.stickyTabs.get(loopTimes)).setBackgroundDrawable(null);
            }
        }

    }

}
