/*
 * Handles a tap on a map marker's info window by opening `CouponDetailActivity` for the coupon at
 * `index` in the map activity's `response.data`. It passes "EnableGesture" false, which turns off
 * swipe-back on the detail screen.
 */
package com.belvenix.shakeshake;

import android.content.Intent;

import com.baidu.mapapi.map.InfoWindow;
import com.belvenix.shakewatchhnjs.R;

class CouponInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
	
	/**
	 * Fixed when the window is created. It must still be a valid position in `response.data` when
	 * the window is tapped.
	 */
	private final int index;
	
	final MarkerClickListener markerListener;

	CouponInfoWindowClickListener(MarkerClickListener markerListener, int index) {
		this.markerListener = markerListener;
		this.index = index;
	}
	@Override
	public void onInfoWindowClick() {

		Intent intent = new Intent(markerListener.activity, CouponDetailActivity.class);
		intent.putExtra("id", markerListener.activity.response.data[index].id);
		intent.putExtra("EnableGesture", false);
		markerListener.activity.startActivity(intent);
		markerListener.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

}
