/*
 * Holds a program row's image and title views so recycled rows skip findViewById.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class NewsViewHolder2 {
	final NewsAdapter adapter;
	public ImageView image;
	public TextView  title;

	public NewsViewHolder2(NewsAdapter adapter) {
		this.adapter = adapter;
	}
}
