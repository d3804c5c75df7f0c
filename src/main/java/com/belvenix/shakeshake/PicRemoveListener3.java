/*
 * Deletes a recorded audio clip when its remove button is clicked. The button's tag holds the
 * clip's frame, and the frame's tag holds the file's full path.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.ToastUtil;

/** 语音删除按钮点击监听 */
class PicRemoveListener3 implements View.OnClickListener 
{
	final BaomingYueCeActivity_V1 activity;

	PicRemoveListener3(BaomingYueCeActivity_V1 baomingActivity) 
	{ 
		this.activity = baomingActivity; 
	}

	@Override
	public void onClick(View v) 
	{
		FrameLayout framelay = (FrameLayout) v.getTag();
		activity.recordContainer.removeView(framelay);
		
		String filepath=(String) framelay.getTag();	
		ToastUtil.deleteFile(filepath);// 删除语音文件

		// Every child here is a clip, unlike the picture and video strips, so the bar hides as
		// soon as none remain.
		if (activity.recordContainer.getChildCount() > 0) 
		{
			activity.recordBar.setVisibility(View.VISIBLE);
		} 
		else 
		{
			activity.recordBar.setVisibility(View.GONE);
		}
	}
}
