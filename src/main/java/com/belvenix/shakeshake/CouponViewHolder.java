/*
 * Caches the child views of one coupon row, so CouponListAdapter3 finds them once and reuses them
 * when the row is recycled.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class CouponViewHolder {
	
	public ImageView couponImage;
	public TextView nameText;
	public TextView deadlineText;
	public ImageView qrCodeImage;
	public TextView codeText;
	public TextView statusText;
	
	final CouponListAdapter3 adapter;
	
	public CouponViewHolder(CouponListAdapter3 adapter) {
		this.adapter = adapter;
	}

}
