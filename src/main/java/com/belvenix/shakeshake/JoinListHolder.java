/*
 * Holds one event row's image, name and time views so a recycled row can be refilled without
 * looking them up again.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class JoinListHolder {

	public ImageView picView;
	public TextView nameView;
	public TextView timeView;
	
	final JoinListAdapter adapter;
	
	public JoinListHolder(final JoinListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
