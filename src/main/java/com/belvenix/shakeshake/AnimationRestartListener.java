/*
 * Restarts the animated view's repeat animation each time an animation ends, so it plays in an
 * endless loop for as long as this listener stays attached.
 */
package com.belvenix.shakeshake;

import android.view.animation.Animation;

class AnimationRestartListener implements Animation.AnimationListener {
	final AdvertisementShakeActivity activity;
	
	AnimationRestartListener(AdvertisementShakeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.animatedView.startAnimation(activity.repeatAnimation); // 重复播放动画
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
