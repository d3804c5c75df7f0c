/*
 * Undoes RecommendLoadTask's loading state by hiding the progress bar and showing the item area
 * again.
 */
package com.belvenix.myfragment;

import android.view.View;

class ShowContentRunnable implements Runnable {
	final HomePageFragment owner;
	ShowContentRunnable(HomePageFragment fragment) {
		owner = fragment;
	}
	@Override
	public void run() {
		owner.progressBar.setVisibility(View.INVISIBLE);
		owner.itemArea.setVisibility(View.VISIBLE);
	}
}
