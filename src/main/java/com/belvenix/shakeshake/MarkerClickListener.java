/*
 * Builds a popup for a tapped map marker. A styled Button is rendered to a bitmap and shown as an
 * InfoWindow at the marker's position. Its label is the coupon name at the same index as the
 * marker in activity.markers, so that list and activity.response.data must stay in the same order.
 * A marker not in the list gets no popup, and the click is consumed either way.
 */
package com.belvenix.shakeshake;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
	
	final MyLocationActivity activity;

	MarkerClickListener(MyLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Button button = new Button(activity.getApplicationContext());
		button.setTextColor(0xff000000);
		button.setGravity(Gravity.CENTER);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        ToastUtil.dipToPx(activity, 15.0F);
        button.setBackgroundResource(R.drawable.popup);
        InfoWindow.OnInfoWindowClickListener listener = null;
        // The index found here is used both to read the coupon name and to tell the info-window
        // listener which coupon was tapped.
        if (activity.markers != null && activity.markers.contains(marker)) {
        	int index = activity.markers.indexOf(marker);
        	button.setText(activity.response.data[index].name);
            listener = new CouponInfoWindowClickListener(this, index);
            LatLng ll = marker.getPosition();
            activity.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, -50, listener);
            activity.baiduMap.showInfoWindow(activity.infoWindow);
        }
        // Returning true means the tap is handled here, even when no popup was shown.
        return true;
	}}
