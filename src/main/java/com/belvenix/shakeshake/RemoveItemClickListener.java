/*
 * Removes a photo from the picture container and deletes both its full-size file and its "s_"
 * thumbnail file. The clicked view's tag must hold the FrameLayout to remove, and that frame's tag
 * must hold the file name without its extension.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.ToastUtil;

class RemoveItemClickListener implements View.OnClickListener{
    final YueCeActivity activity;
	
	RemoveItemClickListener(YueCeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		FrameLayout parent = (FrameLayout) v.getTag();
		activity.picContainer.removeView(parent);
		String photoFileName = (String) parent.getTag();
		String originPhotoPath = activity.photoDir + photoFileName + ".jpg";
		String thumbPhotoPath = activity.photoDir + "s_" + photoFileName + ".jpg";
		ToastUtil.deleteFile(originPhotoPath);
		ToastUtil.deleteFile(thumbPhotoPath);
		// Shown only if more than one child remains: 2 children gives 1 > 0, so shown; 1 child
		// gives 0, so hidden.
		boolean hasViews = activity.picContainer.getChildCount() - 1> 0 ? true:false;
		if (hasViews) {
			activity.picScrollView.setVisibility(View.VISIBLE);
		} else {
			activity.picScrollView.setVisibility(View.GONE);
		}
	}
}
