/*
 * Holds the six child views of one inflated video row so VideoListAdapter can refill a recycled
 * row without looking them up again.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class VideoListViewHolder {

	final VideoListAdapter adapter;
	public ImageView imageView;
	public TextView titleView;
	public TextView nameView;
	public TextView timeView;
	public TextView likeCountView;
	public TextView commentCountView;
	
	public VideoListViewHolder(VideoListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
