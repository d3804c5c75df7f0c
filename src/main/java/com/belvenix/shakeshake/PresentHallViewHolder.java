/*
 * Caches the three views of an inflated gift row, so PresentHallAdapter can rebind a recycled row
 * without looking up its children again.
 */
package com.belvenix.shakeshake;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

//礼品商城ViewHolder
public class PresentHallViewHolder {
    public ImageView picture;
    public TextView name;
    public Button exchangeButton;

    final PresentHallAdapter adapter;

    public PresentHallViewHolder(PresentHallAdapter adapter) {
        this.adapter = adapter;
    }
}
