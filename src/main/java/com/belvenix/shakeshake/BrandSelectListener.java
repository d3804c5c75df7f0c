/*
 * Copies the brand option at the tapped dialog index into the activity's brand text field when a
 * choice is made.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class BrandSelectListener implements DialogInterface.OnClickListener {
	final ViolationAddActivity activity;

	BrandSelectListener(ViolationAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.brandText.setText(activity.brandOptions[which]);
	}

}
