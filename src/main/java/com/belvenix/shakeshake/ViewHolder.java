/*
 * Holds the image and title views of one micro community row so getView needn't look them up
 * again.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

	final MicroCommunityAdapter adapter;
	public ImageView imageView;
	public TextView titleView;

	public ViewHolder(MicroCommunityAdapter adapter) {
		this.adapter = adapter;
	}
}
