/*
 * Caches the three TextViews of one list row so a recycled row can be refilled without looking
 * them up again.
 */
package com.belvenix.shakeshake;

import android.widget.TextView;

public class MyUgcListViewHolder {
	final MyUgcListAdapter adapter;
	public MyUgcListViewHolder(MyUgcListAdapter a) {
		this.adapter = a;
	}
	public TextView titleView, nameView, timeView;
}
