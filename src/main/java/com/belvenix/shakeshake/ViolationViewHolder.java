/*
 * Holds a plate row's name view and select icon so recycled rows skip repeated lookups.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class ViolationViewHolder {
	final ViolationAdapter adapter;

	public ViolationViewHolder(ViolationAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView carNameView;
	public ImageView selectIcon;
}
