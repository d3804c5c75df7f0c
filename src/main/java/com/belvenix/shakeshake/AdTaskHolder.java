/*
 * Keeps the picture, title and status views of one task row so AdTaskAdapter can refill a recycled
 * row through its tag.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class AdTaskHolder {
	public ImageView picture;
	public TextView title;
	public TextView postStatus;
	final AdTaskAdapter adapter;

	public AdTaskHolder(AdTaskAdapter adapter) {
		this.adapter = adapter;
	}

}
