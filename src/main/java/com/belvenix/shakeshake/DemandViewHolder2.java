/*
 * Caches one row's picture, name and time views, so DemandAdapter skips findViewById when it
 * recycles the row.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 点播子项容纳器
 * @see android.widget.BaseAdapter
 */
public class DemandViewHolder2 {
	public ImageView picture;
	public TextView nameText;
	public TextView timeText;
	final DemandAdapter adapter;

	public DemandViewHolder2(DemandAdapter a) {
		adapter = a;
	}
}
