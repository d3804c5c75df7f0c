/*
 * Closes the map's info window when it is tapped, reaching the map through the marker listener's
 * activity.
 */
package com.belvenix.shakeshake;

import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;

class InfoWindowClickListener implements OnInfoWindowClickListener {

	final MapMarkerClickListener markerListener;

	InfoWindowClickListener(MapMarkerClickListener markerListener) {
		this.markerListener = markerListener;
	}

	@Override
	public void onInfoWindowClick() {
		markerListener.activity.baiduMap.hideInfoWindow();
	}
}
