/*
 * Deletes a picture from the UGCActivity_V1 screen. It removes the picture's frame, deletes the
 * two image files named from the frame's tag, and hides the picture strip once only one child is
 * left.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.ToastUtil;

/** 删除随手拍图片事件处理 **/
class UgcV1DeletePicListener implements View.OnClickListener {
	final UGCActivity_V1 activity;

	UgcV1DeletePicListener(UGCActivity_V1 uGCActivity_V1) {
		activity = uGCActivity_V1;
	}

	@Override
	public void onClick(View v) {
		// 获取需删除的图片标识
		FrameLayout fl = (FrameLayout) v.getTag();
		// 移除图片
		activity.pictureContainer.removeView(fl);
		// 删除相关文件
		String tag = (String) fl.getTag();
		// For tag abc, the files are ugcDir + abc.jpg and ugcDir + s_abc.jpg.
		String fnB = new StringBuilder(String.valueOf(activity.ugcDir))
				.append(tag).append(".jpg").toString();
		String fnS = new StringBuilder(String.valueOf(activity.ugcDir))
				.append("s_").append(tag).append(".jpg").toString();
		ToastUtil.deleteFile(fnB);
		ToastUtil.deleteFile(fnS);
		
		// 若已无图片，则隐藏相关控件
		if (activity.pictureContainer.getChildCount() - 1 > 0) {
			// The strip stays visible only while more than one child remains: 2 children keep it
			// shown, and 1 hides it.
			activity.pictureScroll.setVisibility(View.VISIBLE);
		} else {
			activity.pictureScroll.setVisibility(View.GONE);
		}
	}
}
