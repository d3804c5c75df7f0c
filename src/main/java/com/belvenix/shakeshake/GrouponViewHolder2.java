/*
 * Holds the views of one order row together with the adapter that created it, so a row's views can
 * be reached through the holder instead of by looking them up again.
 */
package com.belvenix.shakeshake;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 我的团购订单一行的视图（mygroupon_list_item）。
 */
public class GrouponViewHolder2 {
	final GrouponListAdapter2 adapter;
	public ImageView picView;
	public TextView titleView;
	public TextView specView;
	public TextView dateView;
	public TextView countView;
	public TextView costView;
	public TextView statusView;
	public Button confirmButton;

	public GrouponViewHolder2(GrouponListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
