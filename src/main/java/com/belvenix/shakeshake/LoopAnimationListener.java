/*
 * Starts verticalAnim on ShakeActivity's background view each time the animation this listener
 * watches ends. The repeat and start callbacks do nothing.
 */
package com.belvenix.shakeshake;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class LoopAnimationListener implements AnimationListener {
	final ShakeActivity activity;

	LoopAnimationListener(ShakeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.shakeBgView
				.startAnimation(activity.verticalAnim);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
