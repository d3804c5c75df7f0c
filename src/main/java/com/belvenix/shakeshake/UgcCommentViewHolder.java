/*
 * Holds one comment row's name, time and content views so the adapter can refill a recycled row.
 */
package com.belvenix.shakeshake;

import android.widget.TextView;

public class UgcCommentViewHolder {
	final UgcCommentAdapter adapter;
	public UgcCommentViewHolder(UgcCommentAdapter a) {
		this.adapter = a;
	}
	public TextView nameView, timeView, contentView;
}
