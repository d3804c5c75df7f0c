/*
 * Moves on to choosing a video source when its button is clicked, by asking the activity to show
 * that dialog.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

/**
 * 确认的对话框
 */
class YueCeConfirmListener implements DialogInterface.OnClickListener 
{
	final BaomingYueCeActivity_V1 activity;

	YueCeConfirmListener(BaomingYueCeActivity_V1 baomingActivity) { this.activity = baomingActivity; }

	@Override
	public void onClick(DialogInterface dialog, int id) 
	{
		activity.showVideoSourceDialog();
	}
}
