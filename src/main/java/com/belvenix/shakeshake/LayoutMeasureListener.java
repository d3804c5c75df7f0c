/*
 * Records the title bar's height into scrollPosition and its top into lastScrollPosition, only on
 * the first global layout pass. ScrollVisibilityListener compares the scroll offset against these
 * values.
 */
package com.belvenix.shakeshake;

import android.view.ViewTreeObserver;

// 测量布局尺寸
class LayoutMeasureListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final WatchJSActivity activity;

	boolean firstLayout;

	LayoutMeasureListener(WatchJSActivity activity) {
		this.activity = activity;
		firstLayout = true;
	}

	@Override
	public void onGlobalLayout() {
		if (firstLayout) {
			activity.scrollPosition = activity.titleLayout.getHeight();
			activity.lastScrollPosition = activity.titleLayout.getTop();
			firstLayout = false;
		}
	}
}
