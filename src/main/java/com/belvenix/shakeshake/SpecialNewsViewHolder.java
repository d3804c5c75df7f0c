/*
 * Holds a news row's image and title views so that a recycled row skips the findViewById lookups.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class SpecialNewsViewHolder {
	final SpecialNewsAdapter adapter;
	public SpecialNewsViewHolder(SpecialNewsAdapter specialNewsAdapter) 
	{
		adapter=specialNewsAdapter;
	}
	public ImageView image;
	public TextView title;
}
