/*
 * Swaps the address list's adapter when the matching animation ends: in mode 0 it shows
 * provinceItems after firstAnimation, and in mode 1 it shows cityItems after secondAnimation. It
 * reads and writes fields on the shared AddressActivity, so mode and the item lists must be set
 * before the animation starts.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.view.animation.Animation;

// 动画
class AddressAnimationListener implements Animation.AnimationListener {
	final AddressActivity activity;
	
	AddressAnimationListener(AddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Any other mode, or the end of any other animation, leaves the list unchanged.
		if (activity.mode == 0) {
			if (animation == activity.firstAnimation) {
				activity.loadingView.setVisibility(View.GONE);
				activity.hintView.setVisibility(View.GONE);
				activity.adapter = new AddressAdapter(activity, activity.provinceItems);
				activity.listView.setAdapter(activity.adapter);				
			}
		} else if (activity.mode == 1) {
			if (animation == activity.secondAnimation) {
				activity.loadingView.setVisibility(View.GONE);
				activity.adapter = new AddressAdapter(activity, activity.cityItems);
				activity.listView.setAdapter(activity.adapter);
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
