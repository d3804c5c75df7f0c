/*
 * Caches a row's image and two text views so that CompereDetailAdapter can rebind a recycled row
 * without looking its children up again.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class CompereDetailViewHolder {
    final CompereDetailAdapter owner;
    public ImageView picture;
    public TextView title;
    public TextView info;

    public CompereDetailViewHolder(CompereDetailAdapter pCompereDetailAdapter) {
        owner = pCompereDetailAdapter;
    }
}
