/*
 * Holds one comment row's name, time, content and avatar views, plus a reference to its
 * CommentAdapter4.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class CommentViewHolder4 {

    final CommentAdapter4 adapter;

    public CommentViewHolder4(CommentAdapter4 adapter) {
        this.adapter = adapter;
    }

    public TextView name;
    public TextView time;
    public TextView content;
    public ImageView headImage;
}
