/*
 * Tracks the selected page in the activity and rewrites the title as position over total followed
 * by the picture title, e.g. position 1 of 5 gives "(2/5)" then the title.
 */
package com.belvenix.shakeshake;

class PictureDetailPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final PictureDetailActivity activity;

	PictureDetailPageListener(final PictureDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// picIndex is zero-based, hence the +1 for display.
		activity.picIndex = position;
		activity.titleText.setText("(" + (activity.picIndex + 1) + "/"
				+ activity.picturePaths.length + ")" + activity.pictureTitle);
	}
}
