/*
 * Closes its dialog and then restores the activity's saved draft when its button is clicked.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

/**
 * 还原的对话框
 */
class YueCeResetListener implements DialogInterface.OnClickListener
{
	final BaomingYueCeActivity_V1 activity;

	YueCeResetListener(BaomingYueCeActivity_V1 baomingActivity) { this.activity = baomingActivity; }

	@Override
	public void onClick(DialogInterface dialog, int id) 
	{
		dialog.dismiss();
		activity.restoreDraft();
	}
}
