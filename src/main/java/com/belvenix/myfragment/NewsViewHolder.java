/*
 * Holds a row's image and title views, so NewsListAdapter looks them up once per inflated row
 * instead of on every bind.
 */
package com.belvenix.myfragment;

import android.widget.ImageView;
import android.widget.TextView;

public class NewsViewHolder {
    final NewsListAdapter adapter;
    public ImageView image;
    public TextView title;

    public NewsViewHolder(NewsListAdapter listAdapter) {
        adapter = listAdapter;
    }
}
