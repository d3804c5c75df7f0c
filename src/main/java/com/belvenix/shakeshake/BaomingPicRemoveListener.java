/*
 * Removes one attached entry from the sign-up screen's record container and deletes its file. It
 * hides the scroll area once no entries are left.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.ToastUtil;

class BaomingPicRemoveListener implements View.OnClickListener {
	
	final BaomingActivity_V1 activity;
	
	BaomingPicRemoveListener(BaomingActivity_V1 activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		// The clicked view's tag holds the entry's FrameLayout, and that layout's own tag is the
		// file path deleted below.
		FrameLayout subLayout = (FrameLayout) v.getTag();
		activity.recordContainer.removeView(subLayout);
		ToastUtil.deleteFile((String) subLayout.getTag());
		if (activity.recordContainer.getChildCount() > 0) {
			// 显示
			activity.recordScroll.setVisibility(View.VISIBLE);
		} else {
			// 隐藏
			activity.recordScroll.setVisibility(View.GONE);
		}
	}
	
}
