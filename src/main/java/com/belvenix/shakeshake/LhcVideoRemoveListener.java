/*
 * Removes a recording from BaomingXingFuLHCActivity's record strip and deletes its file. Here the
 * FrameLayout tag is used as the file path as it stands, and no trailing slot is subtracted, so
 * the strip hides once no child remains.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.ToastUtil;

class LhcVideoRemoveListener implements View.OnClickListener {
	final BaomingXingFuLHCActivity activity;

	LhcVideoRemoveListener(BaomingXingFuLHCActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FrameLayout frameLayout = (FrameLayout) v.getTag();
		activity.recordContainer.removeView(frameLayout);
		String fileName = (String)frameLayout.getTag();
		ToastUtil.deleteFile(fileName);
		if (activity.recordContainer.getChildCount() > 0) {
			activity.recordScroll.setVisibility(View.VISIBLE);
		} else {
			activity.recordScroll.setVisibility(View.GONE);
		}
	}

}
