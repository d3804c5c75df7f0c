/*
 * Of the three drag callbacks only onMarkerDragStart acts, calling hideInfoWindow on MapActivity's
 * baiduMap. The other two are empty, so nothing here reopens the window after a drop.
 */
package com.belvenix.shakeshake;

import com.baidu.mapapi.map.BaiduMap.OnMarkerDragListener;
import com.baidu.mapapi.map.Marker;

/**
 * 地址标注的拖拽监听：开始拖动时收起停在原位置上的地址气泡
 */
class MapMarkerDragListener implements OnMarkerDragListener {
	final MapActivity activity;

	MapMarkerDragListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMarkerDrag(Marker marker) {
	}

	@Override
	public void onMarkerDragEnd(Marker marker) {
	}

	@Override
	public void onMarkerDragStart(Marker marker) {
		activity.baiduMap.hideInfoWindow();
	}
}
