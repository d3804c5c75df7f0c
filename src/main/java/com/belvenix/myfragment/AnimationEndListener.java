/*
 * Chains the two background animations: when the horizontal shake animation it is attached to in
 * ShakeFragment ends, the shake background view starts the vertical animation.
 */
package com.belvenix.myfragment;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {

	final ShakeFragment fragment;
	
	AnimationEndListener(ShakeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
        fragment.shakeBgView.startAnimation(fragment.verticalAnim);
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
}
