/*
 * Holds the two text views of one demand row, kept in the row's tag so DemandListAdapter can reuse
 * them.
 */
package com.belvenix.shakeshake;

import android.widget.TextView;

public class DemandViewHolder {
	public TextView usernameView;
	public TextView zanView;

	public final DemandListAdapter adapter;

	public DemandViewHolder(DemandListAdapter adapter) {
		this.adapter = adapter;
	}
}
