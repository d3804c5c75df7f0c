/*
 * Caches the picture and name views of a suggestion row so ProgramSuggestionAdapter can reuse it.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

/*
 * 节目点评
 * ProgramSuggestionViewHolder
 * */
public class ProgramSuggestionViewHolder {
    public ImageView picture;
    public TextView name;

    final ProgramSuggestionAdapter adapter;

    public ProgramSuggestionViewHolder(ProgramSuggestionAdapter adapter) {
        this.adapter = adapter;
    }
}
