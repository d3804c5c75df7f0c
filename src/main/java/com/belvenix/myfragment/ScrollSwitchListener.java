/*
 * Switches between the in-page tab layout and its sticky copy as the scroll view moves. The
 * threshold is the tab layout's top (lastScrollX) and height (lastScrollY), both recorded by
 * FirstLayoutListener.
 */
package com.belvenix.myfragment;

import android.view.View;

/**
 * 切换吸顶栏的scrollListener
 */
class ScrollSwitchListener implements com.belvenix.mywidgets.IndexCallback {
    final TvFragment fragment;

    ScrollSwitchListener(TvFragment tvFragment) {

        fragment = tvFragment;
    }

    @Override
    public void onItemSelected(int scrollY) {
        //scrollY为该Scrollview滚动的纵向距离
        //滚过tabLayout顶部时显示吸顶栏，滚回tabLayout范围内时恢复显示tabLayout
        if (scrollY >= fragment.lastScrollX) {
            fragment.stickyTabLayout.setVisibility(View.VISIBLE);
            fragment.tabLayout.setVisibility(View.INVISIBLE);
        } else if (scrollY <= fragment.lastScrollX + fragment.lastScrollY) {
            fragment.tabLayout.setVisibility(View.VISIBLE);
            fragment.stickyTabLayout.setVisibility(View.INVISIBLE);
        }

    }

}
