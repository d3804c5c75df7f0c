/*
 * Holds the image and title views of one news row, so NewsListAdapter reaches them without
 * repeating findViewById on recycled rows.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class NewsViewHolder {
	final NewsListAdapter adapter;

	public NewsViewHolder(NewsListAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView picture;

	public TextView title;
}
