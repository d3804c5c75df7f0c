/*
 * Click handler for one menu item: only when the clicked view is visible does it collapse the
 * menu, animate the item, and then run the item's callback.
 */
package com.belvenix.mywidgets;

import android.os.Handler;
import android.view.View;

class PathClickListener implements View.OnClickListener {
	final PathView pathView;
	private final View view;
	private final HideCallback callback;
	private final int position;

	PathClickListener(PathView pathView, View view, HideCallback callback, int position) {
		this.pathView = pathView;
		this.view = view;
		this.callback = callback;
		this.position = position;
	}

	public void onClick(View clickedView) {
		if (clickedView.getVisibility() == View.VISIBLE) {
			// Both animations use the same animationDuration that the delay below waits for, so
			// the callback fires as they finish.
			this.pathView.hideMenu(this.pathView.animationDuration);
			pathView.animateClickedItem(this.view, this.pathView.animationDuration);
			// run the item callback once the animation has finished
			new Handler().postDelayed(new DelayedActionRunnable(this, this.callback, this.view, this.position), this.pathView.animationDuration);
		}
	}
}
