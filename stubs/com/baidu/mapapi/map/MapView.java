// Stand-in for the Baidu map SDK's map view: a View that shows its BaiduMap's state on a plain background, with
// no map tiles. Each marker is a tappable child view (content description "marker N", N counting the markers
// in the order they were added, from 1), the info window is its picture's view (tapping it calls its listener),
// and the device's location shows the location layer's picture. Points are placed around the map's centre at
// 2^(18 - zoom) metres per dp; markers stand on their point, the info window above it by its y offset.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class MapView extends ViewGroup {

    /** Where a child stands: its point, how far up its own height it is anchored (1 = bottom), and a y offset. */
    static final class Place {
        final LatLng point;
        final float anchorY;
        final int yOffset;

        Place(LatLng point, float anchorY, int yOffset) {
            this.point = point;
            this.anchorY = anchorY;
            this.yOffset = yOffset;
        }
    }

    private final BaiduMap map;
    private final Map<View, Place> places = new IdentityHashMap<>();
    boolean zoomControls = true;
    boolean paused;
    boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        setBackgroundColor(0xFFE9E5DC);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls = show;
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        destroyed = true;
        refresh();
    }

    /** Rebuilds the child views from the map's state. */
    void refresh() {
        removeAllViews();
        places.clear();
        if (destroyed) return;
        List<Marker> markers = new ArrayList<>();
        for (Overlay o : map.overlays) {
            if (o instanceof Marker) markers.add((Marker) o);
        }
        List<Marker> byZ = new ArrayList<>(markers);
        java.util.Collections.sort(byZ, (a, b) -> Integer.compare(a.zIndex, b.zIndex));
        for (final Marker m : byZ) {
            View v = m.icon.newView(getContext());
            v.setContentDescription("marker " + (markers.indexOf(m) + 1));
            v.setOnClickListener(x -> map.tapMarker(m));
            add(v, new Place(m.position, 1f, 0));
        }
        if (map.myLocationEnabled && map.locationData != null && map.locationConfig != null && map.locationConfig.customMarker != null) {
            View v = map.locationConfig.customMarker.newView(getContext());
            add(v, new Place(new LatLng(map.locationData.latitude, map.locationData.longitude), 0.5f, 0));
        }
        final InfoWindow w = map.infoWindow;
        if (w != null) {
            View v = w.picture.newView(getContext());
            v.setOnClickListener(x -> map.tapInfoWindow(w));
            add(v, new Place(w.position, 1f, w.yOffset));
        }
        requestLayout();
        invalidate();
    }

    private void add(View v, Place place) {
        places.put(v, place);
        addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(unspecified, unspecified);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        float density = getResources().getDisplayMetrics().density;
        double metresPerPx = Math.pow(2, 18 - map.zoom) / density;
        double cos = Math.cos(Math.toRadians(map.target.latitude));
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            Place p = places.get(c);
            if (p == null) continue;
            double dx = (p.point.longitude - map.target.longitude) * 111320 * cos / metresPerPx;
            double dy = (p.point.latitude - map.target.latitude) * 110540 / metresPerPx;
            int x = (int) Math.round((r - l) / 2.0 + dx) - c.getMeasuredWidth() / 2;
            int y = (int) Math.round((b - t) / 2.0 - dy - c.getMeasuredHeight() * p.anchorY) + p.yOffset;
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
        }
    }
}
