/*
 * Shows a popup with the address when the activity's own marker is tapped. A styled Button is
 * rendered into a bitmap for the window, which is offset upward from the marker, and tapping the
 * window hides it again through InfoWindowClickListener.
 */
package com.belvenix.shakeshake;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.belvenix.shakewatchhnjs.R;

class MapMarkerClickListener implements OnMarkerClickListener {
	final MapActivity activity;

	MapMarkerClickListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Button button = new Button(activity.getApplicationContext());
		button.setTextColor(Color.BLACK);
		button.setGravity(Gravity.CENTER);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		button.setBackgroundResource(R.drawable.popup);
		// Only the activity's own marker gets a popup; taps on any other marker are consumed
		// silently because true is returned in every case.
		if (marker == activity.marker) {
			button.setText(activity.address);
			InfoWindowClickListener infoWindowClickListener = new InfoWindowClickListener(
					this);

			LatLng ll = marker.getPosition();
			// The -50 is the window's vertical offset from the marker position, lifting the popup
			// above it.
			activity.infoWindow = new InfoWindow(
					BitmapDescriptorFactory.fromView(button), ll, -50,
					infoWindowClickListener);
			activity.baiduMap.showInfoWindow(activity.infoWindow);
		}
		return true;
	}
}
