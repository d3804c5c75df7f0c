/*
 * Caches the child views of one deal row, so the adapter looks them up only when the row is first
 * inflated.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class GrouponViewHolder {
	final GrouponListAdapter adapter;
	public ImageView image;
	public TextView  title;
	public TextView  spec;
	public TextView  price;
	public TextView  sales;

	public GrouponViewHolder(GrouponListAdapter adapter) {
		this.adapter = adapter;
	}
}
