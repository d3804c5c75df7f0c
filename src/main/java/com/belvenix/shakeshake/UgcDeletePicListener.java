/*
 * Removes a picture from the report screen when its delete button is clicked, then deletes the two
 * image files named after it.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.ToastUtil;

/** 删除随手拍图片事件处理 **/
class UgcDeletePicListener implements View.OnClickListener {
	final UGCActivity activity;

	UgcDeletePicListener(UGCActivity uGCActivity) {
		activity = uGCActivity;
	}

	@Override
	public void onClick(View v) {
		// 获取需删除的图片标识
		FrameLayout fl = (FrameLayout) v.getTag();
		// 移除图片
		activity.pictureContainer.removeView(fl);
		// 删除相关文件
		String tag = (String) fl.getTag();
		// The button's tag is the picture's frame, and the frame's tag is a base name. For
		// example, tag abc gives ugcDir + abc.jpg and ugcDir + s_abc.jpg.
		String fnB = new StringBuilder(String.valueOf(activity.ugcDir))
				.append(tag).append(".jpg").toString();
		String fnS = new StringBuilder(String.valueOf(activity.ugcDir))
				.append("s_").append(tag).append(".jpg").toString();
		ToastUtil.deleteFile(fnB);
		ToastUtil.deleteFile(fnS);
	}
}
