/*
 * When the drawer opens, swaps the handle to the downward dragger image and slides the content
 * view up by its own full height over 200 ms, then holds it there.
 */
package com.belvenix.shakeshake;

import android.view.animation.TranslateAnimation;

import com.belvenix.shakewatchhnjs.R;

	class DrawerOpenListener
	    implements android.widget.SlidingDrawer.OnDrawerOpenListener
	{

		final AdvertisementShakeActivity activity;

		public void onDrawerOpened()
		{
			activity.handleView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shake_report_dragger_down));
			// Type 1 is Animation.RELATIVE_TO_SELF, so the final Y value of -1 means minus one
			// full height of the view.
			TranslateAnimation translateanimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -1F);
			translateanimation.setDuration(200L);
			translateanimation.setFillAfter(true);
			activity.contentView.startAnimation(translateanimation);
		}

		DrawerOpenListener(AdvertisementShakeActivity unnamed_var)
		{
			activity =  unnamed_var;
		}
	}
