/*
 * Holds the name, time, content and avatar views of one reply row for CommentV1Adapter, so
 * recycled rows skip their lookups.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 跟帖详细页面 跟帖显示用view
 *
 */
public class ViewHolderV1 {
	public TextView name;
	public TextView time;
	public TextView content;
	public ImageView avatar;
	final CommentV1Adapter adapter;
	
	public ViewHolderV1(CommentV1Adapter adapter) {
		this.adapter = adapter;
	}
}
