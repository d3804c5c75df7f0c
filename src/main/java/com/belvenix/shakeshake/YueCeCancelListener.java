/*
 * Closes its dialog and then clears the activity's saved draft when its button is clicked.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

/**
 * 取消的对话框
 */
class YueCeCancelListener implements DialogInterface.OnClickListener
{
	final BaomingYueCeActivity_V1 activity;

	YueCeCancelListener(BaomingYueCeActivity_V1 baomingActivity) { this.activity = baomingActivity; }

	@Override
	public void onClick(DialogInterface dialog, int id) 
	{
		dialog.dismiss();
		activity.clearDraft();
	}
}
