/*
 * Pairs with an expand animation: the view becomes visible as it starts so the motion shows, and
 * on end PathView is marked expanded and the view enabled.
 */
package com.belvenix.mywidgets;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
	final PathView pathView;
	private final View view;

	ShowAnimationListener(PathView pathView, View view) {
		this.pathView = pathView;
		this.view = view;
	}

	public void onAnimationEnd(Animation animation) {
		this.pathView.isExpanded = true;
		this.view.setEnabled(true);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
		this.view.setVisibility(View.VISIBLE);
	}
}
