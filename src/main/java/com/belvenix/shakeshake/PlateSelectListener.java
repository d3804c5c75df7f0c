/*
 * Copies the plate option at the tapped dialog index into the activity's plate text field when a
 * choice is made.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class PlateSelectListener implements DialogInterface.OnClickListener {
	final ViolationAddActivity activity;

	PlateSelectListener(ViolationAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.plateText.setText(activity.plateOptions[which]);
	}

}
