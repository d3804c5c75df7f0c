/*
 * Removes a picture from BaomingActivity_V1's picture strip. The clicked button's tag is the
 * picture's FrameLayout, and that layout's own tag is the base name of the photo and its thumbnail
 * under ugcDir.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.ToastUtil;

class PicRemoveListener2 implements View.OnClickListener {
	final BaomingActivity_V1 activity;

	PicRemoveListener2(BaomingActivity_V1 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FrameLayout frameLayout = (FrameLayout) v.getTag();
		activity.pictureContainer.removeView(frameLayout);
		String fileName = (String)frameLayout.getTag();
		// Example: the tag "p1" deletes ugcDir + "p1.jpg" and ugcDir + "s_p1.jpg". PostProfileTask
		// looks up the same ugcDir + name + ".jpg" path.
		String file = activity.ugcDir + fileName + ".jpg";
		String filethumb = activity.ugcDir + "s_" + fileName + ".jpg";
		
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
