/*
 * Caches the child views of one product row; ShopAdapter stores it in the row's tag so a recycled
 * row skips findViewById.
 */
package com.belvenix.myfragment;

import android.widget.ImageView;
import android.widget.TextView;

public class ShopViewHolder {
	public ImageView iconView;
	public TextView nameView;
	public TextView storeView;
	public TextView scoreView;
	public TextView sendView;
	public ImageView endView; //过期
	final ShopAdapter adapter;
	
	public ShopViewHolder(ShopAdapter adapter) {
		this.adapter = adapter;
	}
}
