/*
 * Holds the icon, badge and name views of one message row, with a reference to the
 * MyMessageAdapter that builds it.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class MyMessageViewHolder {
	public ImageView icon;
	public ImageView badge;
	public TextView name;
	
	final MyMessageAdapter adapter;
	public MyMessageViewHolder(MyMessageAdapter adapter) {
		this.adapter = adapter;
	}
	
}
