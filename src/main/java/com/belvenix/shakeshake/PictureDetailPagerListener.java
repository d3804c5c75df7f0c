/*
 * Toggles the title bar and title text between visible and invisible on each tap of a picture,
 * using the activity's firstLoad flag as the current visibility state.
 */
package com.belvenix.shakeshake;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

class PictureDetailPagerListener implements OnViewTapListener {
	final PictureDetailActivity activity;

	PictureDetailPagerListener(final PictureDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		// A true value after the flip means the title is shown.
		activity.firstLoad = !activity.firstLoad;
		if (activity.firstLoad) {
			activity.titleLayout.setVisibility(View.VISIBLE);
			activity.titleText.setVisibility(View.VISIBLE);
		} else {
			activity.titleLayout.setVisibility(View.INVISIBLE);
			activity.titleText.setVisibility(View.INVISIBLE);
		}
	}
}
