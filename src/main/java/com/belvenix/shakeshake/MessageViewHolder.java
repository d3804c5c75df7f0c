/*
 * Caches the child views of one message row for MessageListAdapter, covering both the plain
 * message panel and the friend request panel with its buttons and status label.
 */
package com.belvenix.shakeshake;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MessageViewHolder {
	
	public RelativeLayout messageLayout;
	public RelativeLayout acceptLayout;
	public TextView messageText;
	public TextView timeText;
	public TextView nameText;
	public Button rejectButton;
	public Button agreeButton;
	public TextView statusText;
	
	final MessageListAdapter adapter;
	
	public MessageViewHolder(MessageListAdapter adapter) {
		this.adapter = adapter;
	}
	

}
