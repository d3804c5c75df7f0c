/*
 * Hides the activity's animation view once an animation finishes; start and repeat events are
 * ignored.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.view.animation.Animation;

/** 摇一摇动画结束事件处理 **/
class AdvertisementAnimationListener implements Animation.AnimationListener {
	final AdvertisementShakeActivity activity;

	AdvertisementAnimationListener(AdvertisementShakeActivity advertisementShakeActivity) {
		activity = advertisementShakeActivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the finished animation view also stops taking space in
		// the layout.
		activity.animationView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
