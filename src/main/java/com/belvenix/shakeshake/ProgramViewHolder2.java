package com.belvenix.shakeshake;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the picture, name and button views of a program row, so ProgramAdapter skips repeated
 * view lookups.
 */
public class ProgramViewHolder2 {
    public ImageView picture;
    public TextView name;
    public Button exchangeButton;

    final ProgramAdapter adapter;

    public ProgramViewHolder2(ProgramAdapter adapter) {
        this.adapter = adapter;
    }
}
