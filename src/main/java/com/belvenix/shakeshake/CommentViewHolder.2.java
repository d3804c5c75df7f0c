package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class CommentViewHolder {
	public TextView nameView;
	public TextView timeView;
	public TextView contentView;
	public ImageView headImage;
	final DetailCommentAdapter adapter;

	public CommentViewHolder(DetailCommentAdapter adapter) {
		this.adapter = adapter;
	}
}
