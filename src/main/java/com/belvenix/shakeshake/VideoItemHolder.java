/*
 * Keeps the six views of one video row so VideoListAdapter3 can refill a recycled row through its
 * tag.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class VideoItemHolder {
	public ImageView picture;
	public TextView title;
	public TextView userName;
	public TextView time;
	public TextView likeCount;
	public TextView commentCount;
	final VideoListAdapter3 adapter;

	public VideoItemHolder(VideoListAdapter3 adapter) {
		this.adapter = adapter;
	}
}
