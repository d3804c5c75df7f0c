/*
 * Switches between the in-content title bar and the top title bar as the reported position l
 * changes. It compares l against the top and height stored by the layout listener.
 */
package com.belvenix.shakeshake;

import android.view.View;

import com.belvenix.mywidgets.IndexCallback;

// 动态改变viewpager顶部菜单的显示隐藏
class ScrollVisibilityListener2 implements IndexCallback {
	final XingFuLHCActivity activity;

	ScrollVisibilityListener2(XingFuLHCActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemSelected(int l) {
		// With unusedCount 300, any l of 300 or more shows the top bar. Any l below 300 is also at
		// most 300 plus the height, so it shows the in-content bar.
		if (l >= activity.unusedCount) {
			activity.topTitleLayout.setVisibility(View.VISIBLE);
			activity.titleLayout.setVisibility(View.INVISIBLE);
		} else if (l <= (activity.unusedCount + activity.unusedIndex)) {
			activity.titleLayout.setVisibility(View.VISIBLE);
			activity.topTitleLayout.setVisibility(View.INVISIBLE);
		}
	}
}
