// Stand-in for the Baidu map SDK's marker: a picture at a point on the map, which MapView shows as a view
// the user can tap (its content description is "marker N", N counting the map's markers from 1).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    LatLng position;
    BitmapDescriptor icon;
    boolean draggable;

    public LatLng getPosition() {
        return position;
    }
}
