/*
 * Shows a Baidu map that follows the device location and marks the places listed in a
 * CouponListResponse. onCreate sets zoom level 14 and turns on the my-location layer. It then
 * starts a LocationClient that reports to MapLocationListener every 5000 ms. refreshMarkers
 * redraws one marker per entry that has usable coordinates, plus an info window at the current
 * location. A popup of range items, anchored above the "near" text view, offers every range except
 * the one stored in that view's tag.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.belvenix.response.CouponListResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MyLocationActivity extends Activity implements View.OnClickListener {

	MapView mapView;
	BaiduMap baiduMap;
	LocationClient locationClient;
	/**
	 * Built with this activity so the listener can reach its fields. It is registered in onCreate
	 * before the client starts, so it gets the first result.
	 */
	public MapLocationListener locationListener = new MapLocationListener(this);

	boolean firstLocate = true;
	BitmapDescriptor locationIcon;

	/**
	 * Holds the markers added by the latest refreshMarkers call, in the order of the usable
	 * entries of response.data.
	 */
	List markers;
	InfoWindow infoWindow;
	
	TextView nearView;
	TextView titleView;
	PopupWindow rangePopup;
	/**
	 * Filled by initRangePopup; index n holds the range view tagged n + 1.
	 */
	List rangeViews;
	String[] rangeLabels = {"","5000","2000","1000","500"};
	
	
	CouponListResponse response;
	private LocationMode locationMode;
	String extraValue;
	
	Button leftButton;
	
	/**
	 * Needs response to be set. It also reads the map's location data without a null check, so
	 * call it only after a location has been pushed to the map.
	 */
	public void refreshMarkers() {
		// Removes every overlay, including older markers and the info window, so repeated calls do
		// not stack markers.
		baiduMap.clear();

		BitmapDescriptor bdImage = BitmapDescriptorFactory
				.fromResource(R.drawable.map_position);

		if (markers != null) {
			markers.clear();
		}

		markers = new ArrayList();

		for (int i = 0; i < response.data.length; i++) {

			// Entries missing either coordinate are skipped. Non-numeric text would still make
			// parseDouble throw.
			if (response.data[i].latitude == null
					|| "".equals(response.data[i].latitude)
					|| response.data[i].longitude == null
					|| "".equals(response.data[i].longitude)) {
				continue;
			}

			Double latitude = Double.parseDouble(response.data[i].latitude);
			Double longtitude = Double.parseDouble(response.data[i].longitude);

			LatLng point = new LatLng(latitude, longtitude);
			OverlayOptions option = new MarkerOptions().position(point)
					.icon(bdImage).zIndex(9).draggable(true);
			// addOverlay with MarkerOptions yields a Marker, which is why the cast holds.
			Marker marker = (Marker) (baiduMap.addOverlay(option));

			markers.add(marker);
		}

		Button button = new Button(getApplicationContext());
		button.setTextColor(Color.BLACK);
		button.setGravity(Gravity.CENTER);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		button.setText("");
		button.setBackgroundResource(R.drawable.popup);
		
		// The info window is anchored at the current location rather than at a marker, with a y
		// offset of -30. The null listener leaves it without a tap handler.
		MyLocationData locationData = baiduMap.getLocationData();
		
		LatLng ll = new LatLng(
				locationData.latitude,
				locationData.longitude);

		infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button),
				ll, -30, null);

		baiduMap.showInfoWindow(infoWindow);

	}

	public void initRangePopup()
	{
		rangeViews = new ArrayList();
		
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View contentView = layoutInflater.inflate(R.layout.rangeitem, null);
		
		rangePopup = new PopupWindow(contentView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,false);
		// PopupWindow reacts to outside touches only when it has a background, so this drawable
		// and the two flags below let a tap outside close the popup.
		rangePopup.setBackgroundDrawable(new BitmapDrawable());
		rangePopup.setOutsideTouchable(true);
		rangePopup.setFocusable(true);
		
		
		// Range item views rang_item1..rang_item5 are looked up by field name
	    for(int n = 1; n <= 5;n++)
	    {
	    	try {
	    		// Each id is read from the generated R.id class by reflection. The first failed
	    		// lookup or cast stops the loop, which can leave fewer than five views. The tag 1
	    		// to 5 marks which range a view stands for.
	    		Field field = R.id.class.getDeclaredField("rang_item" + n);
		        int id = field.getInt(null);
		        TextView tv = (TextView)contentView.findViewById(id);
		        tv.setOnClickListener(rangeClickListener);
	        	tv.setTag(n);
	        	rangeViews.add(tv);
	    	}
	    	catch(Exception e)
	    	{
	    		
	    		e.printStackTrace();
	    		break;
	    	}
	    	
	    }
		
	}
	
	View.OnClickListener rangeClickListener  = new RangeClickListener(this);
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if(id == R.id.buttonleft)
		{
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		
		else if(id == R.id.textViewNear)
		{
			
			if(!rangePopup.isShowing())
			{
				// The tag holds the current range number, which is 1 after onCreate. For cur = 3,
				// index 2 (rang_item3) is hidden and indexes 0, 1, 3 and 4 stay visible.
				int cur = (Integer)nearView.getTag();
				for(int n = 0;n < rangeViews.size();n++)
				{
					if((cur-1) == n)
					{
						((TextView)rangeViews.get(n)).setVisibility(View.GONE);
					}else
					{
						((TextView)rangeViews.get(n)).setVisibility(View.VISIBLE);
					}
				}
				
				
				rangePopup.setWidth(v.getWidth());	
				// Sized for four visible items: four times the anchor's height plus
				// ToastUtil.dipToPx(this, 12). A 40-pixel anchor gives 160 plus that margin.
				rangePopup.setHeight(v.getHeight()*4+ToastUtil.dipToPx(this, 12));
				
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				
				// The y value is the anchor's screen top minus the popup height, so the popup's
				// bottom edge meets the anchor and it opens upward.
				rangePopup.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1]-rangePopup.getHeight());
			}else
			{
				rangePopup.dismiss();
			}
			
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mylocation);
		extraValue = this.getIntent().getStringExtra("cid");
		
		leftButton = (Button)findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		
		
		titleView = (TextView)findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_map);
		
		
		nearView = (TextView)findViewById(R.id.textViewNear);
		// Range 1 is the starting selection that onClick reads back from this tag.
		nearView.setTag(1);
		nearView.setOnClickListener(this);
		
		locationMode = LocationMode.NORMAL;
		// 获取地图控件引用
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();

		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(14);
		baiduMap.setMapStatus(u);
		baiduMap.setMyLocationEnabled(true);
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("");
		// Asks for a new location every 5000 ms.
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
		locationClient.start();

		locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_myposition);
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				locationMode, true, locationIcon));
		
		mapView.showZoomControls(false);
		
		// Must run in onCreate, because onClick uses rangePopup and rangeViews without null
		// checks.
		initRangePopup();
		
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
	}

	
	
	@Override
	protected void onDestroy() {
		// The client stops and the location layer turns off before the MapView is destroyed.
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The MapView is paused and resumed together with the activity.
		mapView.onPause();
		super.onPause();
		
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
		
	}

	
}
