/*
 * Swaps the inline title bar and its pinned top copy as the scroll offset y passes the values
 * LayoutMeasureListener recorded.
 */
package com.belvenix.shakeshake;

import android.view.View;

import com.belvenix.mywidgets.IndexCallback;

// 根据滚动位置确定频道切换条是否显示
class ScrollVisibilityListener implements IndexCallback {

	final WatchJSActivity activity;

	ScrollVisibilityListener(WatchJSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int y) {
		// Example with top 400 and height 50: y of 400 or more shows the pinned copy, and y of 399
		// or less falls within 450 and shows the inline bar.
		if (y >= activity.lastScrollPosition) {
			activity.titleTopLayout.setVisibility(View.VISIBLE);
			activity.titleLayout.setVisibility(View.INVISIBLE);
		} else if (y <= activity.lastScrollPosition + activity.scrollPosition) {
			activity.titleLayout.setVisibility(View.VISIBLE);
			activity.titleTopLayout.setVisibility(View.INVISIBLE);
		}
	}

}
