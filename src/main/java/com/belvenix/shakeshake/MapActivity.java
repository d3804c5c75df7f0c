/*
 * Shows a single location on a map. onCreate reads the addr, x and y extras, with x used as
 * longitude and y as latitude. It zooms to level 14 and then calls addMarker, which parses the
 * coordinates, drops a draggable marker, centres the map on it and attaches the drag listener. The
 * clearOverlay and resetOverlay methods take a View, the shape used for layout click handlers, and
 * resetOverlay re-adds the marker after clearing. The MapView is told about pause, resume and
 * destroy, and the marker icon is recycled once the map has been destroyed.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.belvenix.shakewatchhnjs.R;

public class MapActivity extends Activity implements View.OnClickListener {

	private MapView mapView;
	BaiduMap baiduMap;
	TextView titleTextView;
	Button leftButton;
	InfoWindow infoWindow;
	Marker marker;
	/**
	 * Built when the activity is constructed and recycled in onDestroy, so addMarker must not run
	 * after that point.
	 */
	BitmapDescriptor markerIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_gcoding);
	String address;
	String latitudeText, longitudeText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overlay);
		Intent intent = getIntent();
		// The address is only stored; the coordinate strings are parsed later in addMarker.
		address = intent.getStringExtra("addr");
		longitudeText = intent.getStringExtra("x");
		latitudeText = intent.getStringExtra("y");
		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		titleTextView = (TextView) findViewById(R.id.textviewtitle);
		titleTextView.setText(R.string.title_activity_map);
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		// 定义地图状态
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(14f);
		baiduMap.setMapStatus(mapStatusUpdate);
		addMarker();
		baiduMap.setOnMarkerClickListener(new MapMarkerClickListener(this));
	}

	public void addMarker() {
		// Throws NullPointerException if the x or y extra is missing, and NumberFormatException if
		// it is not numeric.
		LatLng latLng = new LatLng(Double.parseDouble(latitudeText),
				Double.parseDouble(longitudeText));
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions overlayOptions = new MarkerOptions().position(latLng)
				.icon(markerIcon).zIndex(9).draggable(true);
		// 在地图上添加Marker，并显示
		marker = (Marker) baiduMap.addOverlay(overlayOptions);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newLatLng(latLng);
		// Centring happens after the marker is added, so the view opens on the marker.
		baiduMap.setMapStatus(mapStatusUpdate);

		// 设置Marker拖拽的监听
		baiduMap.setOnMarkerDragListener(new MapMarkerDragListener(this));
	}

	/**
	 * 清除所有Overlay
	 */
	public void clearOverlay(View view) {
		// Removes every overlay on the map, the marker included.
		baiduMap.clear();
	}

	/**
	 * 重新添加Overlay
	 */
	public void resetOverlay(View view) {
		// Clears before re-adding, so repeated resets leave a single marker at the original
		// coordinates rather than a stack.
		clearOverlay(null);
		addMarker();
	}

	@Override
	protected void onDestroy() {
		// activity 销毁时同时销毁地图控件
		mapView.onDestroy();
		super.onDestroy();
		// Recycled after the map view and the activity are destroyed, so no overlay still draws
		// this bitmap.
		markerIcon.recycle();
	}

	@Override
	protected void onPause() {
		// activity 暂停时同时暂停地图控件
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// activity 恢复时同时恢复地图控件
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonleft) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
	}

}
