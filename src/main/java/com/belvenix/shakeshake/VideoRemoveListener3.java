/*
 * Removes a video when its delete button is clicked, deleting the ".txt" file and the "v_"
 * thumbnail that are named after the frame's tag in ugcDir.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.ToastUtil;

/** 视频删除按钮点击监听 */
class VideoRemoveListener3 implements View.OnClickListener 
{
	final BaomingYueCeActivity_V1 activity;

	VideoRemoveListener3(BaomingYueCeActivity_V1 baomingActivity) 
	{ 
		this.activity = baomingActivity; 
	}

	@Override
	public void onClick(View v) 
	{
		FrameLayout framelay = (FrameLayout) v.getTag();
		
		activity.videoContainer.removeView(framelay);

		String filepath=(String) framelay.getTag();
		
		String tempPath1=activity.ugcDir+filepath+".txt";		
		ToastUtil.deleteFile(tempPath1);
		
		filepath=activity.ugcDir+"v_"+filepath+".jpg";//缩略图		
		ToastUtil.deleteFile(filepath);
		
		// One child of videoContainer is not a video, so the strip hides when only that child is
		// left.
		if ((activity.videoContainer.getChildCount() - 1) > 0) 
		{
			activity.videoScroll.setVisibility(View.VISIBLE);
		} 
		else 
		{
			activity.videoScroll.setVisibility(View.GONE);
		}
	}
}
