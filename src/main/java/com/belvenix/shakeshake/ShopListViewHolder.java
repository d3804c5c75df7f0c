/*
 * Caches the views of one shop row, so ShopV1Adapter.getView looks them up once per inflated row
 * and reuses them through the view tag.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class ShopListViewHolder {
	final ShopV1Adapter adapter;
	
	public ImageView image;
	public TextView name;
	public TextView store;
	public TextView score;
	public TextView send;
	public ImageView endImage;
	
	public ShopListViewHolder(ShopV1Adapter adapter) {
		super();
		this.adapter = adapter;
	}
}
