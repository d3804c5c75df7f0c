/*
 * Hides the home page's progress bar and shows its item area, reversing what LoadHomePageTask's
 * onPreExecute does.
 */
package com.belvenix.shakeshake;

import android.view.View;

class ShowContentRunnable implements Runnable {

	final HomePageActivity activity;

	ShowContentRunnable(HomePageActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public void run() {
		activity.progressBar.setVisibility(View.INVISIBLE);
		activity.itemArea.setVisibility(View.VISIBLE);
	}

}
