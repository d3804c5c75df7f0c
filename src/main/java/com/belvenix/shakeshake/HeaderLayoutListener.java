package com.belvenix.shakeshake;

import android.view.ViewTreeObserver;

/**
 * Captures the tab bar's geometry once real sizes are known.
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final XingFuActivity activity;
	boolean firstLayout;

	HeaderLayoutListener(XingFuActivity activity) {
		this.activity = activity;
		this.firstLayout = true;
	}

	// records the tab bar's height and top once, on the first layout pass
	@Override
	public void onGlobalLayout() {
		if (firstLayout) {
			// getHeight and getTop read zero before layout, so this must run from a layout
			// callback.
			activity.currentTabIndex = activity.titleLayout
					.getHeight();
			activity.currentPageIndex = activity.titleLayout.getTop();
			firstLayout = false;
		}
	}
}
