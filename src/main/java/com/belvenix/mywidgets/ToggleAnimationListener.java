/*
 * Keeps PathView's toggle button disabled while its animation runs, so it cannot be pressed again
 * until the animation ends.
 */
package com.belvenix.mywidgets;

import android.view.animation.Animation;

class ToggleAnimationListener implements Animation.AnimationListener {
	final PathView pathView;

	ToggleAnimationListener(PathView pathView) {
		this.pathView = pathView;
	}

	public void onAnimationEnd(Animation animation) {
		this.pathView.toggleButton.setEnabled(true);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
		this.pathView.toggleButton.setEnabled(false);
	}
}
