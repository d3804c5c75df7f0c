/*
 * Removes a video from the record container of the UGCActivity_V1 screen. It deletes the file
 * whose path is the frame's tag and hides the record strip once the container is empty.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.ToastUtil;

/** 删除随手拍视频事件处理 **/
class UgcV1DeleteVideoListener implements View.OnClickListener {
	final UGCActivity_V1 activity;

	UgcV1DeleteVideoListener(UGCActivity_V1 uGCActivity_V1) {
		activity = uGCActivity_V1;
	}

	@Override
	public void onClick(View v) {
		// 获取需删除的视频标识
		FrameLayout fl = (FrameLayout) v.getTag();
		// 移除视频
		activity.recordContainer.removeView(fl);
		// The tag is the whole file path, so no directory or extension is added.
		String tag = (String) fl.getTag();
		// 删除视频相关文件
		ToastUtil.deleteFile(tag);
		
		// 若已无视频，则隐藏回显控件
		if (activity.recordContainer.getChildCount() > 0) {
			// Shown while any child remains; no extra child is subtracted here, unlike the picture
			// strip.
			activity.recordScroll.setVisibility(View.VISIBLE);
		} else {
			activity.recordScroll.setVisibility(View.GONE);
		}
	}
}
