/*
 * Caches the six views of one video row so VideoListAdapter2 can bind recycled rows without
 * looking the views up again.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class VideoViewHolder {
	public ImageView imageView;
	public TextView titleView;
	public TextView nameView;
	public TextView timeView;
	public TextView likeCountView;
	public TextView commentCountView;

	public final VideoListAdapter2 adapter;

	public VideoViewHolder(VideoListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
