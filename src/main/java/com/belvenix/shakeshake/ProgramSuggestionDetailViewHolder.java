/*
 * Holds the name, time and content views of one detail row, so a recycled row is rebound without
 * new lookups.
 */
package com.belvenix.shakeshake;

import android.widget.TextView;

/*
 * 节目点评详情
 * */
public class ProgramSuggestionDetailViewHolder {
    public TextView name,time,content;

    final ProgramSuggestionDetailAdapter adapter;
    
    public ProgramSuggestionDetailViewHolder(ProgramSuggestionDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
