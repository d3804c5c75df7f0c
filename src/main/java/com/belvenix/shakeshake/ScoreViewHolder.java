package com.belvenix.shakeshake;

import android.widget.TextView;

/**
 * Caches the four text views of one score row in its tag for ScoreRecordAdapter.
 */
public class ScoreViewHolder {
	public TextView type;
	public TextView message;
	public TextView time;
	public TextView score;
	
	final ScoreRecordAdapter adapter;
	public ScoreViewHolder(ScoreRecordAdapter adapter) {
		this.adapter = adapter;
	}
	
}
