/*
 * Keeps the picture, name and time views of one inflated entry row for reuse by
 * ProgramSuggestionListAdapter.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

/*
 * 节目点评大列表
 * ProgramSuggestionListViewHolder
 * */
public class ProgramSuggestionListViewHolder {
    public ImageView picture;
    public TextView name,time;

    final ProgramSuggestionListAdapter adapter;

    public ProgramSuggestionListViewHolder(ProgramSuggestionListAdapter adapter) {
        this.adapter = adapter;
    }
}
