/*
 * Holds the child views of one show list row, so the adapter can rebind a recycled row without
 * searching its layout again.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class MyShowListViewHolder {

    public TextView titleView;
    public TextView nameView;
    public TextView timeView;
    public TextView likeCountView;
    public TextView commentCountView;
    public ImageView pictureView;

    private final MyShowListAdapter adapter;

    public MyShowListViewHolder(MyShowListAdapter adapter) {
        this.adapter = adapter;
    }
}
