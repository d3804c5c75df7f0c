/*
 * Holds a comment row's three text views so a recycled row skips repeated view lookups.
 */
package com.belvenix.shakeshake;

import android.widget.TextView;

public class CommentViewHolder5 {
	final CommentAdapter3 adapter;

	public CommentViewHolder5(CommentAdapter3 adapter) {
		this.adapter = adapter;
	}

	public TextView nameView;
	public TextView timeView;
	public TextView contentView;
}
