package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class MessageViewHolder {
	public ImageView icon;
	public ImageView badge;
	public TextView name;
	
	final MyMessageAdapter adapter;
	public MessageViewHolder(MyMessageAdapter adapter) {
		this.adapter = adapter;
	}
	
}
