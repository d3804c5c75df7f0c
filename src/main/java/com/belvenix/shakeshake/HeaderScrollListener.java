package com.belvenix.shakeshake;

import android.view.View;

import com.belvenix.mywidgets.IndexCallback;

class HeaderScrollListener implements IndexCallback {

	final XingFuActivity activity;

	HeaderScrollListener(XingFuActivity activity) {
		this.activity = activity;
	}

	// shows the pinned copy of the tab bar once it has scrolled past its place
	@Override
	public void onItemSelected(int scrollY) {
		// From the recorded top onward the pinned copy replaces the inline bar. INVISIBLE rather
		// than GONE keeps the inline bar's space, so the content below doesn't jump.
		if (scrollY >= activity.currentPageIndex) {
			activity.titleTopLayout.setVisibility(View.VISIBLE);
			activity.titleLayout.setVisibility(View.INVISIBLE);
		} else if (scrollY <= (activity.currentPageIndex + activity.currentTabIndex)) {
			activity.titleLayout.setVisibility(View.VISIBLE);
			activity.titleTopLayout.setVisibility(View.INVISIBLE);
		}
	}

}
