/*
 * Opens ShopDetailPicActivity for a clicked picture, passing type "ugc" and the view's tag string
 * as the picture.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

/** 图片点击预览监听 */
class PicPreviewClickListener implements View.OnClickListener 
{
	final BaomingYueCeActivity_V1 activity;

	PicPreviewClickListener(BaomingYueCeActivity_V1 baomingActivity) 
	{ 
		this.activity = baomingActivity; 
	}

	@Override
	public void onClick(View view) 
	{
		Intent intent = new Intent(activity, ShopDetailPicActivity.class);
		intent.putExtra("type", "ugc");
		intent.putExtra("pic", (String) view.getTag());
		activity.startActivity(intent);
	}
}
