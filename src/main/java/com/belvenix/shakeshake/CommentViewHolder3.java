/*
 * Holder for the name, time, content and avatar views of one comment row, plus the
 * DetailCommentAdapter given at construction.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class CommentViewHolder3 {
	public TextView nameView;
	public TextView timeView;
	public TextView contentView;
	public ImageView headImage;
	final DetailCommentAdapter adapter;

	public CommentViewHolder3(DetailCommentAdapter adapter) {
		this.adapter = adapter;
	}
}
