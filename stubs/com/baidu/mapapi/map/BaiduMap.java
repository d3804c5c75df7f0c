// Stand-in for the Baidu map SDK's map: it keeps the map's state (centre and zoom, the markers, the info window,
// the device's location layer) and the app's listeners; its MapView shows that state and passes taps on.
// A tap on a marker goes to the marker listener, a tap on the info window to the info window's listener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    final MapView view;
    LatLng target = new LatLng(39.915, 116.404); // the SDK's default centre
    float zoom = 12;
    final List<Overlay> overlays = new ArrayList<>();
    InfoWindow infoWindow;
    boolean myLocationEnabled;
    MyLocationConfiguration locationConfig;
    MyLocationData locationData;
    OnMarkerClickListener markerClickListener;
    OnMarkerDragListener markerDragListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.zoom != null) zoom = update.zoom;
        if (update.target != null) target = update.target;
        view.refresh();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlays.add(overlay);
        view.refresh();
        return overlay;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        overlays.clear();
        infoWindow = null;
        view.refresh();
    }

    /** Shows this info window in place of the one shown before. */
    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        view.refresh();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        view.refresh();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.refresh();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        locationConfig = configuration;
        view.refresh();
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        view.refresh();
    }

    /** The device's location last set, or null before any. */
    public MyLocationData getLocationData() {
        return locationData;
    }

    void tapMarker(Marker marker) {
        if (markerClickListener != null && overlays.contains(marker)) markerClickListener.onMarkerClick(marker);
    }

    void tapInfoWindow(InfoWindow window) {
        if (window == infoWindow && window.listener != null) window.listener.onInfoWindowClick();
    }
}
