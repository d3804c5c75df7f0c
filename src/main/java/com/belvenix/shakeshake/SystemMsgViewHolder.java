/*
 * Holds a notice row's name, image and button views so that a recycled row skips the findViewById
 * lookups.
 */
package com.belvenix.shakeshake;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class SystemMsgViewHolder {
	final SystemMsgAdapter adapter;
	public SystemMsgViewHolder(SystemMsgAdapter systemMsgAdapter) 
	{
		adapter=systemMsgAdapter;
	}
	public TextView name;
	public ImageView image;
	public Button exchangeButton;
}
