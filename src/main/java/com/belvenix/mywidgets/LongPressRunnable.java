/*
 * Fires a long press: it sets the flag, vibrates 50 ms, hides one view as INVISIBLE, then passes
 * the stored item and coordinates on.
 */
package com.belvenix.mywidgets;

import android.view.View;

class LongPressRunnable implements Runnable {
	final PathView pathView;

	LongPressRunnable(PathView pathView) {
		this.pathView = pathView;
	}

	public void run() {
		this.pathView.isLongPressed = true;
		this.pathView.vibrator.vibrate(50L);
		this.pathView.longPressHideView.setVisibility(View.INVISIBLE);
		pathView.performLongPress(this.pathView.pressedItem, this.pathView.pressX, this.pathView.pressY);
	}
}
