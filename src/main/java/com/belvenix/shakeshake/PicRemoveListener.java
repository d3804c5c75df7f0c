/*
 * Removes one snapshot entry from the anti-fraud screen's picture container and deletes both its
 * full-size and its s_-prefixed JPEG files.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.ToastUtil;

class PicRemoveListener implements View.OnClickListener {
	
	final AgainstSwindleActivity_V1 activity;
	
	PicRemoveListener(AgainstSwindleActivity_V1 activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		FrameLayout layout = (FrameLayout) v.getTag();
		activity.picContainer.removeView(layout);

		// 删除底层的大图和缩略图
		String timeStr = (String) layout.getTag();
		// The entry's tag is a time string. For a tag of 123, the files deleted are ugcDir +
		// 123.jpg and ugcDir + s_123.jpg.
		String bigPicPath = activity.ugcDir + timeStr + ".jpg";
		String smallPicPath = activity.ugcDir + "s_" + timeStr + ".jpg";
		ToastUtil.deleteFile(bigPicPath);
		ToastUtil.deleteFile(smallPicPath);
		// One child is left out of the count. With two children remaining, 2 - 1 = 1 and the add
		// button is shown; with one child remaining, it is hidden.
		if (activity.picContainer.getChildCount() - 1 > 0) {
			// 显示+号
			activity.picAddButton.setVisibility(View.VISIBLE);
		} else {
			// 隐藏+号
			activity.picAddButton.setVisibility(View.GONE);
		}
	}
}
