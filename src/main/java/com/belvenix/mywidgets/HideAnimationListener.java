/*
 * Finishes a collapse animation: the view is enabled again, set to GONE so it takes no layout
 * space, and the PathView is marked not expanded.
 */
package com.belvenix.mywidgets;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	final PathView pathView;
	private final View view;

	HideAnimationListener(PathView pathView, View view) {
		this.pathView = pathView;
		this.view = view;
	}

	public void onAnimationEnd(Animation animation) {
		this.view.setEnabled(true);
		this.view.setVisibility(View.GONE);
		this.pathView.isExpanded = false;
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
