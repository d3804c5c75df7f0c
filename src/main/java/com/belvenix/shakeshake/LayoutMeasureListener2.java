/*
 * On the first global layout only, once sizes are known, stores the title layout's height in
 * unusedIndex and its top in unusedCount; later layouts are ignored.
 */
package com.belvenix.shakeshake;

import android.view.ViewTreeObserver;

// 获取控件高度
class LayoutMeasureListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
	boolean firstLayout;
	final XingFuLHCActivity activity;
	LayoutMeasureListener2(XingFuLHCActivity activity) {
		this.activity = activity;
		firstLayout = true;
	}
	@Override
	public void onGlobalLayout() {
		if (firstLayout) {
			activity.unusedIndex = activity.titleLayout.getHeight();
			activity.unusedCount = activity.titleLayout.getTop();
			firstLayout = false;
		}
	}
}
