/*
 * When the animation this listener watches ends, starts the activity's vertical animation on the
 * shake background image, so the two animations run one after the other.
 */
package com.belvenix.shakeshake;

import android.view.animation.Animation;

class ChainAnimationListener implements Animation.AnimationListener
{
	final LiveShakeActivity activity;
	
	ChainAnimationListener(LiveShakeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		activity.shakeBgImage.startAnimation(activity.verticalAnimation);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
		
	}

}
