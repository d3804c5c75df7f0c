/*
 * Holds the name, tips, add-button and head-image views of one liker row, kept as the row view's
 * tag by VideoCommentAdapter for reuse.
 */
package com.belvenix.shakeshake;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class LikeListHolder {
	final VideoCommentAdapter adapter;

	public LikeListHolder(final VideoCommentAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView nameText;
	public TextView tipsText;
	public Button addButton;
	public ImageView headImage;
}
