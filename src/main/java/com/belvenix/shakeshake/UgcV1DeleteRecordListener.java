/*
 * Deletes a recorded video from the UGCActivity_V1 screen. It removes the frame from
 * videoContainer, deletes the .txt file and the v_ image named from the frame's tag, and hides the
 * video strip once only one child is left.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.ToastUtil;

/** 删除随手拍视频事件处理 **/
class UgcV1DeleteRecordListener implements View.OnClickListener {
	final UGCActivity_V1 activity;

	UgcV1DeleteRecordListener(UGCActivity_V1 uGCActivity_V1) {
		activity = uGCActivity_V1;
	}

	@Override
	public void onClick(View v) {
		// 获取需删除的视频标识
		FrameLayout fl = (FrameLayout) v.getTag();
		// 移除视频
		activity.videoContainer.removeView(fl);
		String tag = (String) fl.getTag();
		// 删除视频相关文件
		String fnB = new StringBuilder(String.valueOf(activity.ugcDir))
		.append(tag).append(".txt").toString();
		String fnS = new StringBuilder(String.valueOf(activity.ugcDir))
		.append("v_").append(tag).append(".jpg").toString();
		// For tag abc, these are ugcDir + abc.txt and ugcDir + v_abc.jpg. Afterwards the strip
		// stays visible only while more than one child remains.
		ToastUtil.deleteFile(fnB);
		ToastUtil.deleteFile(fnS);
		
		// 若已无视频，则隐藏回显控件
		if (activity.videoContainer.getChildCount() - 1 > 0) {
			activity.videoScroll.setVisibility(View.VISIBLE);
		} else {
			activity.videoScroll.setVisibility(View.GONE);
		}
	}
}
