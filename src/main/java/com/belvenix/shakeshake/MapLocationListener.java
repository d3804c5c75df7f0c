/*
 * Shows each location fix as the my-location point on the activity's map, using the fix radius as
 * its accuracy. Only the first fix after firstLocate is set centres the map and starts the coupon
 * load.
 */
package com.belvenix.shakeshake;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

/**
 * 定位回调：把当前位置显示在地图上，第一次定位时把地图移到当前位置并加载附近的优惠券
 */
class MapLocationListener implements BDLocationListener {
	final MyLocationActivity activity;

	MapLocationListener(MyLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		MyLocationData data = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				.latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		activity.baiduMap.setMyLocationData(data);
		if (activity.firstLocate) {
			// Cleared before anything else, so later fixes only move the point and never start
			// another coupon load.
			activity.firstLocate = false;
			LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
			activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
			// CouponLoadTask reads the position just set from baiduMap.getLocationData()
			new CouponLoadTask(activity).execute();
		}
	}
}
