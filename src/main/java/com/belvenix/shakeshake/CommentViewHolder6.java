/*
 * Holds the name, time, content and head-image views of one comment row, stored as the row view's
 * tag by VideoDetailAdapter for reuse.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class CommentViewHolder6 {
	final VideoDetailAdapter adapter;

	public CommentViewHolder6(final VideoDetailAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView nameText;
	public TextView timeText;
	public TextView contentText;
	public ImageView headImage;
}
