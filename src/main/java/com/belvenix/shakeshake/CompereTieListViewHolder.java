/*
 * Caches the three text views of one post row, so the adapter can rebind a recycled row without
 * looking them up again.
 */
package com.belvenix.shakeshake;

import android.widget.TextView;

// 主持人帖子列表
public class CompereTieListViewHolder {
	final CompereTieListAdapter adapter;
	public TextView titleView;
	public TextView nameView;
	public TextView timeView;

	public CompereTieListViewHolder(CompereTieListAdapter adapter) {
		this.adapter = adapter;
	}
}
