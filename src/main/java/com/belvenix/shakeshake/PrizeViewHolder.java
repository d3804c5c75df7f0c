/*
 * Caches the image view and the three text views of one prize row so PrizeAdapter can refill a
 * recycled row without new lookups.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class PrizeViewHolder
{
	public ImageView image;
	public TextView level;
	public TextView prizeName;
	public TextView leftCount;
	final PrizeAdapter adapter;

	public PrizeViewHolder(PrizeAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}

}
