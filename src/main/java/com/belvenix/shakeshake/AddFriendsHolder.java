/*
 * Holds one row's ImageView and two TextViews, plus the AddFriendsAdapter passed to its
 * constructor.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class AddFriendsHolder {

	public ImageView imageView;
	public TextView nameView;
	public TextView hasAddView;

	final AddFriendsAdapter adapter;

	public AddFriendsHolder(AddFriendsAdapter adapter) {
		this.adapter = adapter;
	}

}
