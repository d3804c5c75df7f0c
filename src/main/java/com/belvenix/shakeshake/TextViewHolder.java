/*
 * Holds three text views of one row for AddressListAdapter, along with a reference to that
 * adapter.
 */
package com.belvenix.shakeshake;

import android.widget.TextView;

public class TextViewHolder {
	
	public TextView firstText;
	public TextView secondText;
	public TextView thirdText;
	
	final AddressListAdapter adapter;
	
	public TextViewHolder(AddressListAdapter adapter) {
		this.adapter = adapter;
	}
	

}
