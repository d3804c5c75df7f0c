package com.belvenix.shakeshake;

class EdgeTrackingPageListener implements android.support.v4.view.bn {

	final WebViewPagerActivity activity;

	EdgeTrackingPageListener(WebViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int position, float offset, int offsetPixels) {

	}

	@Override
	public void b(int value) {

	}

	@Override
	public void a(int position) {
		// 仅在第一页时启用边缘滑动
		if (position == 0) {
			activity.edgeTrackingView.setEdgeTrackingEnabled(1);
		} else {
			activity.edgeTrackingView.setEdgeTrackingEnabled(0);
		}
	}

}
