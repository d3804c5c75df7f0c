/*
 * Caches one row's image and title views, so DemandListAdapter2 skips findViewById when it
 * recycles the row.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 点播列表子项容纳器
 * 
 * @see android.widget.BaseAdapter
 */
public class DemandListViewHolder {
	public ImageView picture;
	public TextView titleText;
	final DemandListAdapter2 adapter;

	public DemandListViewHolder(DemandListAdapter2 a) {
		adapter = a;
	}
}
