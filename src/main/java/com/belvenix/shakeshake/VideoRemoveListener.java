/*
 * Removes one video entry from the anti-fraud screen and deletes its .txt file and its v_-prefixed
 * JPEG, both named from the entry's time tag.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.ToastUtil;

class VideoRemoveListener implements View.OnClickListener {
	final AgainstSwindleActivity_V1 activity;
	
	VideoRemoveListener(AgainstSwindleActivity_V1 activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		FrameLayout layout = (FrameLayout) v.getTag();
		activity.videoContainer.removeView(layout);

		String timeStr = (String) layout.getTag();
		// For a tag of 123, the files deleted are ugcDir + 123.txt and ugcDir + v_123.jpg.
		String xmlPath = activity.ugcDir + timeStr + ".txt";
		String filePath = activity.ugcDir + "v_" + timeStr + ".jpg";
		ToastUtil.deleteFile(xmlPath);
		ToastUtil.deleteFile(filePath);

		// One child is left out of the count. With two children remaining, 2 - 1 = 1 and the add
		// button is shown; with one child remaining, it is hidden.
		if (activity.videoContainer.getChildCount() - 1 > 0) {
			// 显示+号
			activity.videoAddButton.setVisibility(View.VISIBLE);
		} else {
			// 隐藏+号
			activity.videoAddButton.setVisibility(View.GONE);
		}
	}
}
