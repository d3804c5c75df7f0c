/*
 * Holds the name TextView of one channel row so ChannelAdapter can refill a recycled row without
 * looking the view up again.
 */
package com.belvenix.shakeshake;

import android.widget.TextView;

public class ChannelViewHolder
{
	
	public TextView nameView;
	final ChannelAdapter adapter;
	
	public ChannelViewHolder(ChannelAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
	
}
