/*
 * Caches a comment row's name, time and content views so CommentAdapter can refill recycled rows
 * without new lookups.
 */
package com.belvenix.shakeshake;

import android.widget.TextView;

public class CommentViewHolder2 {
    public TextView nameView;
    public TextView contentView;
    public TextView timeView;
    final CommentAdapter adapter;
    public CommentViewHolder2(CommentAdapter adapter) {
        this.adapter = adapter;
    }
}
