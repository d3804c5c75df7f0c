/*
 * Holds one row's cover image, name and credit views for CouponTypeListAdapter, kept in the row's
 * tag so recycled rows reuse them.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class CouponTypeViewHolder {
	public ImageView coverImage;
	public TextView nameView;
	public TextView scoreView;
	final CouponTypeListAdapter adapter;
	
	public CouponTypeViewHolder(CouponTypeListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
