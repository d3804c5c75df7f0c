/*
 * Removes a picture when its delete button is clicked. It drops the frame, held in the button's
 * tag, and deletes the large image and the "s_" small image named after the frame's tag in ugcDir.
 * The picture strip is hidden once no pictures remain.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.ToastUtil;

/** 图片删除按钮点击监听 */
class ImageRemoveListener implements View.OnClickListener 
{
	final BaomingYueCeActivity_V1 activity;

	ImageRemoveListener(BaomingYueCeActivity_V1 baomingActivity) 
	{ 
		this.activity = baomingActivity; 
	}

	@Override
	public void onClick(View v) 
	{
		FrameLayout framelay =(FrameLayout) v.getTag();					
		activity.pictureContainer.removeView(framelay);

		String filepath=(String) framelay.getTag();	
				
		String filepath1=activity.ugcDir+filepath+".jpg";
				String filepath2=activity.ugcDir+"s_"+filepath+".jpg";
		
				// 删除大小两张图
				ToastUtil.deleteFile(filepath1);
				ToastUtil.deleteFile(filepath2);

		// One child of pictureContainer is not a picture, so the strip stays visible only while at
		// least two children remain.
		if ((activity.pictureContainer.getChildCount() - 1) > 0) 
		{
			activity.pictureScroll.setVisibility(View.VISIBLE);
		} 
		else 
		{
			activity.pictureScroll.setVisibility(View.GONE);
		}
	}
}
