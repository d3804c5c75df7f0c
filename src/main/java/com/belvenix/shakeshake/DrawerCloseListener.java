/*
 * When the sliding drawer closes, switches the handle to the up-arrow drawable and slides the
 * title bar back down into view.
 */
package com.belvenix.shakeshake;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.SlidingDrawer;

import com.belvenix.shakewatchhnjs.R;

class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener
{
	final LiveShakeActivity activity;

	DrawerCloseListener(LiveShakeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDrawerClosed()
	{
		activity.drawerHandle.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shake_report_dragger_up));

		// Moves from one full own height above (-1.0) to its layout position (0) over 200 ms;
		// fill-after is off, so the view simply rests at its layout position when the animation
		// ends.
		Animation aniPiss = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		aniPiss.setDuration(200);
		aniPiss.setFillAfter(false);
		activity.titleLayout.startAnimation(aniPiss);

	}

}
