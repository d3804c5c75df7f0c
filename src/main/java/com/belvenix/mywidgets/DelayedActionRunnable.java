/*
 * Deferred step of a menu item click: when a Handler runs it, the stored view and position go to
 * the HideCallback's onItemClick.
 */
package com.belvenix.mywidgets;

import android.view.View;

class DelayedActionRunnable implements Runnable {
	final PathClickListener owner;
	private final HideCallback callback;
	private final View view;
	private final int position;

	DelayedActionRunnable(PathClickListener owner, HideCallback callback, View view, int position) {
		this.owner = owner;
		this.callback = callback;
		this.view = view;
		this.position = position;
	}

	public void run() {
		this.callback.onItemClick(this.view, this.position);
	}
}
