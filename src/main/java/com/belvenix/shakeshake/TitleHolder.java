/*
 * Keeps one row's title view alongside a reference to its AddressAdapter.
 */
package com.belvenix.shakeshake;

import android.widget.TextView;

/**
 * 条目的标题视图持有者。
 *
 */
public class TitleHolder {

	/** 标题视图。 */
	public TextView titleView;
	
	final AddressAdapter parent;
	
	public TitleHolder(final AddressAdapter parent) {
		this.parent = parent;
	}
	
}
