/*
 * Holds one coupon row's image, name and credit views, so a recycled row can be rebound without
 * new lookups.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

// 优惠券列表
public class CouponListViewHolder {
	final CouponListAdapter adapter;
	public ImageView imageView;
	public TextView nameView;
	public TextView creditView;

	public CouponListViewHolder(CouponListAdapter adapter) {
		this.adapter = adapter;
	}
}
