/*
 * Caches a child row's channel name TextView so recycled rows skip findViewById.
 */
package com.belvenix.myfragment;

import android.widget.TextView;

class ChildViewHolder {
	final ChannelListAdapter adapter;
	TextView channelNameView;
	
	ChildViewHolder(ChannelListAdapter adapter){
		this.adapter=adapter;
	}
}
