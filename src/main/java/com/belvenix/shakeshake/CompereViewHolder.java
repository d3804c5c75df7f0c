/*
 * Caches the image and title views of one compere row so recycled rows skip findViewById.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class CompereViewHolder {
	final CompereAdapter adapter;
	public ImageView imageView;
	public TextView titleView;

	public CompereViewHolder(CompereAdapter adapter) {
		this.adapter = adapter;
	}

}
