/*
 * Closes the activity's version dialog on click; versionDialog must be set before the click
 * arrives.
 */
package com.belvenix.shakeshake;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	
	final HomePageActivity activity;
	
	DialogDismissListener(HomePageActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public void onClick(View v) {
		activity.versionDialog.dismiss();

	}

}
