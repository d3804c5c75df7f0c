/*
 * Removes a picture from BaomingXingFuLHCActivity's picture strip. The clicked button's tag is the
 * picture's FrameLayout, and that layout's own tag is the base name of the photo and its thumbnail
 * under userDir.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.ToastUtil;

class LhcPicRemoveListener implements View.OnClickListener {
	final BaomingXingFuLHCActivity activity;

	LhcPicRemoveListener(BaomingXingFuLHCActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FrameLayout frameLayout = (FrameLayout) v.getTag();
		activity.pictureContainer.removeView(frameLayout);
		String fileName = (String)frameLayout.getTag();
		// Example: the tag "p1" deletes userDir + "p1.jpg" and userDir + "s_p1.jpg".
		String file = activity.userDir + fileName + ".jpg";
		String filethumb = activity.userDir + "s_" + fileName + ".jpg";
		
		ToastUtil.deleteFile(file);
		ToastUtil.deleteFile(filethumb);
		// just leave the last empty one
		if (activity.pictureContainer.getChildCount() - 1 > 0) {
			activity.pictureScroll.setVisibility(View.VISIBLE);
		} else {
			activity.pictureScroll.setVisibility(View.GONE);
		}
	}

}
