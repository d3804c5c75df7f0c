/*
 * Removes a video entry from BaomingXingFuLHCActivity's video strip and deletes two files under
 * userDir that are named from the entry's FrameLayout tag.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.ToastUtil;

class LhcVideoRemoveListener2 implements View.OnClickListener {
	final BaomingXingFuLHCActivity activity;

	LhcVideoRemoveListener2(BaomingXingFuLHCActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FrameLayout frameLayout = (FrameLayout) v.getTag();
		activity.videoContainer.removeView(frameLayout);
		String fileName = (String)frameLayout.getTag();
		
		// Example: the tag "abc" deletes userDir + "abc.txt" and userDir + "v_abc.jpg".
		String file = activity.userDir + fileName + ".txt";
		String filethumb = activity.userDir + "v_" + fileName + ".jpg";
		
		ToastUtil.deleteFile(file);
		ToastUtil.deleteFile(filethumb);
		// leave the last empty one
		if (activity.videoContainer.getChildCount() - 1 > 0) {
			activity.videoScroll.setVisibility(View.VISIBLE);
		} else {
			activity.videoScroll.setVisibility(View.GONE);
		}
	}
}
