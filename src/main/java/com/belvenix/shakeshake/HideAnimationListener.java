/*
 * Sets the activity's message box to GONE once the watched animation ends, so the box leaves the
 * layout instead of only becoming invisible.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener
{
	final LiveShakeActivity activity;
	
	HideAnimationListener(LiveShakeActivity activity)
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
		activity.msgBoxLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
		
	}

	

}
