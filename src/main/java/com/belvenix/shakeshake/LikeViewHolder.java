/*
 * Holds the views of one like-list row so DetailLikeAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.belvenix.shakeshake;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class LikeViewHolder {
	public TextView nameView;
	public TextView tipsView;
	public Button addButton;
	public ImageView headImage;
	final DetailLikeAdapter adapter;

	public LikeViewHolder(DetailLikeAdapter adapter) {
		this.adapter = adapter;
	}
}
