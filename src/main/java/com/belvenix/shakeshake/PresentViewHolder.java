package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the six views of one prize row in its tag, so PresentAdapter can rebind the row without
 * looking them up again.
 */
public class PresentViewHolder {
	public ImageView picture;
	public TextView funcName;
	public TextView num;
	public TextView prizeName;
	public TextView sendStatus;
	public TextView time;
	
	final PresentAdapter adapter;
	public PresentViewHolder(PresentAdapter adapter) {
		this.adapter = adapter;
	}
	
}
