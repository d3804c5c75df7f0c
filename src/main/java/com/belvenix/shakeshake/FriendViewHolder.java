/*
 * Caches one friend row's child views, so FriendListAdapter finds them once and reuses them when
 * the row is recycled.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class FriendViewHolder {
	
	public ImageView avatarImage;
	public TextView messageNumText;
	public TextView nameText;
	public TextView timeText;
	
	final FriendListAdapter adapter;
	
	public FriendViewHolder(FriendListAdapter adapter) {
		this.adapter = adapter;
	}

}
