/*
 * Caches the four text views of a recycled MyContentAdapter row, so getView skips repeated
 * lookups.
 */
package com.belvenix.shakeshake;

import android.widget.TextView;

public class MyContentViewHolder {
	final MyContentAdapter owner;

	public MyContentViewHolder(MyContentAdapter owner) {
		this.owner = owner;
	}

	public TextView titleView;
	public TextView nameView;
	public TextView timeView;
	public TextView newView;
}
