/*
 * Holds the name, street and zone text views of one row, plus the PostListAdapter passed in at
 * construction.
 */
package com.belvenix.shakeshake;

import android.widget.TextView;

public class AddressViewHolder {
	final PostListAdapter owner;

	public AddressViewHolder(PostListAdapter owner) {
		this.owner = owner;
	}
	public TextView nameView;
	public TextView streetView;
	public TextView zoneView;
}
