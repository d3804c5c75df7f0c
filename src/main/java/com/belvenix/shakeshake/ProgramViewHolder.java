/*
 * Holds the image and title views of one program row so ProgramListAdapter can refill a recycled
 * row without new lookups.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class ProgramViewHolder
{ 
	public ImageView image;
	public TextView title;
	final ProgramListAdapter adapter;

	public ProgramViewHolder(ProgramListAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}

}
