/*
 * Removes a video entry from BaomingActivity_V1's video strip and deletes two files under ugcDir
 * that are named from the entry's FrameLayout tag.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.ToastUtil;

class VideoRemoveListener2 implements View.OnClickListener {
	final BaomingActivity_V1 activity;

	VideoRemoveListener2(BaomingActivity_V1 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FrameLayout frameLayout = (FrameLayout) v.getTag();
		activity.videoContainer.removeView(frameLayout);
		String fileName = (String)frameLayout.getTag();
		
		// Example: the tag "abc" deletes ugcDir + "abc.txt" and ugcDir + "v_abc.jpg".
		String file = activity.ugcDir + fileName + ".txt";
		String filethumb = activity.ugcDir + "v_" + fileName + ".jpg";
		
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
