/*
 * When the sliding drawer opens, switches the handle to the down-arrow drawable and slides the
 * title bar up out of view.
 */
package com.belvenix.shakeshake;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.SlidingDrawer;

import com.belvenix.shakewatchhnjs.R;

class DrawerOpenListener2 implements SlidingDrawer.OnDrawerOpenListener
{
	final LiveShakeActivity activity;
	
	DrawerOpenListener2(LiveShakeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onDrawerOpened()
	{
		activity.drawerHandle.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shake_report_dragger_down));
		
		// Moves from 0 to -1.0 of its own height over 200 ms; fill-after keeps the bar drawn at
		// the end position, hidden above, until the close listener animates it back.
		Animation aniPiss = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		aniPiss.setDuration(200);
		aniPiss.setFillAfter(true);
		activity.titleLayout.startAnimation(aniPiss);
	}

}
