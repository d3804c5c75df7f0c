/*
 * Removes one recording entry from the anti-fraud screen's thumbnail container and deletes its
 * file.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.ToastUtil;

class PicThumbRemoveListener implements View.OnClickListener {
	
	final AgainstSwindleActivity_V1 activity;
	
	PicThumbRemoveListener(AgainstSwindleActivity_V1 activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		FrameLayout layout = (FrameLayout) v.getTag();
		activity.thumbContainer.removeView(layout);
		// Each entry's tag is a file path, the same path the upload task sends as a record part.
		ToastUtil.deleteFile((String) layout.getTag());
		// The add button is shown while any entry remains and hidden once the container is empty.
		if (activity.thumbContainer.getChildCount() > 0) {
			// 显示
			activity.thumbAddButton.setVisibility(View.VISIBLE);
		} else {
			// 隐藏
			activity.thumbAddButton.setVisibility(View.GONE);
		}
	}
}
