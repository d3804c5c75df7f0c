/*
 * Caches a group row's station name TextView so recycled rows skip findViewById.
 */
package com.belvenix.myfragment;

import android.widget.TextView;

class GroupViewHolder {
	final ChannelListAdapter adapter;
	TextView stationNameView;
	
	GroupViewHolder(ChannelListAdapter adapter){
		this.adapter=adapter;
	}
}
