/*
 * Records the tab layout's height and top on the first global layout, for ScrollSwitchListener's
 * sticky-tab threshold; later layouts change nothing.
 */
package com.belvenix.myfragment;

import android.view.ViewTreeObserver;

class FirstLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TvFragment fragment;
    boolean firstLayout;

    FirstLayoutListener(TvFragment tvFragment) {

        firstLayout = true;
        fragment = tvFragment;
    }

    @Override
    public void onGlobalLayout() {
        if (firstLayout) {
            // lastScrollY receives the height and lastScrollX the top, and the scroll listener
            // reads them that way.
            fragment.lastScrollY = fragment.tabLayout.getHeight();
            fragment.lastScrollX = fragment.tabLayout.getTop();
            firstLayout = false;
        }

    }
}
