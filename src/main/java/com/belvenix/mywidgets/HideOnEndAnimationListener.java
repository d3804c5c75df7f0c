/*
 * Hides the view with GONE when its animation ends; unlike HideAnimationListener it neither
 * re-enables the view nor clears PathView's expanded flag.
 */
package com.belvenix.mywidgets;

import android.view.View;
import android.view.animation.Animation;

class HideOnEndAnimationListener implements Animation.AnimationListener {
	final PathView pathView;
	private final View view;

	HideOnEndAnimationListener(PathView pathView, View view) {
		this.pathView = pathView;
		this.view = view;
	}

	public void onAnimationEnd(Animation animation) {
		this.view.setVisibility(View.GONE);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
