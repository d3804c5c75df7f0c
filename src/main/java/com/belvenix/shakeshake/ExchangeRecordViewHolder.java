/*
 * Holds the child views of one exchange record row; the adapter fills it when the row is inflated
 * and reads it back when the row is recycled.
 */
package com.belvenix.shakeshake;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ExchangeRecordViewHolder {
    final ExchangeRecordAdapter adapter;

    public ImageView imageView;
    public TextView nameView;
    public TextView scoreView;
    public Button exchangeButton;
    public TextView statusView;

    public ExchangeRecordViewHolder(ExchangeRecordAdapter adapter) {
        this.adapter = adapter;
    }
}
