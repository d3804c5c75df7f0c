/*
 * Holds the three text views of one reply row for CompereTieDetailCommentAdapter, so a recycled
 * row skips its view lookups.
 */
package com.belvenix.shakeshake;

import android.widget.TextView;

/**
 * 跟帖详细页面 跟帖显示用view
 *
 */
public class CommentViewHolder {
	public TextView name;
	public TextView time;
	public TextView content;
	final CompereTieDetailCommentAdapter adapter;
	
	public CommentViewHolder(CompereTieDetailCommentAdapter adapter) {
		this.adapter = adapter;
	}
}
