// Stand-in for the Baidu map SDK's overlay picture: a drawable resource or a view, which MapView shows
// as the marker's or the info window's view.
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class BitmapDescriptor {

    final int resId;
    final View view;
    boolean recycled;

    BitmapDescriptor(int resId, View view) {
        this.resId = resId;
        this.view = view;
    }

    /** The picture as a view to place on the map: a new image of the resource, or the given view itself. */
    View newView(Context context) {
        if (view == null) {
            ImageView image = new ImageView(context);
            if (!recycled) image.setImageResource(resId);
            return image;
        }
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    /** Frees the picture; a recycled descriptor shows nothing. */
    public void recycle() {
        recycled = true;
    }
}
