/*
 * When the sliding drawer closes, this sets the activity's drawer handle to its upward dragger
 * image. It then slides the drawer content down from one full height above into its resting place.
 */
package com.belvenix.shakeshake;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.SlidingDrawer;

import com.belvenix.shakewatchhnjs.R;

class AdDrawerCloseListener implements
SlidingDrawer.OnDrawerCloseListener {

final AdvertisementShakeActivity activity;

AdDrawerCloseListener(
		AdvertisementShakeActivity advertisementShakeActivity) {
	this.activity = advertisementShakeActivity;
}

@Override
public void onDrawerClosed() {
	activity.drawerHandle.setBackgroundDrawable(activity
			.getResources().getDrawable(
					R.drawable.shake_report_dragger_up));
	// Y runs from -1.0 of the view's own height to 0 while X stays fixed, and setFillAfter(false)
	// leaves no offset behind once the 200 ms run ends.
	TranslateAnimation animation = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, -1.0f,
			Animation.RELATIVE_TO_SELF, 0.0f);

	animation.setDuration(200);
	animation.setFillAfter(false);
	activity.drawerContent
			.startAnimation(animation);
}
}
