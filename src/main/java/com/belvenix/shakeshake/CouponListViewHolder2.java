/*
 * Caches one row's image, name and credit views for CouponListAdapter2, stored as the row's tag so
 * recycled rows skip findViewById.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class CouponListViewHolder2 {
	public ImageView coverImage;
	public TextView nameView;
	public TextView scoreView;
	final CouponListAdapter2 adapter;
	
	public CouponListViewHolder2(CouponListAdapter2 adapter) {
		super();
		this.adapter = adapter;
	}

}
