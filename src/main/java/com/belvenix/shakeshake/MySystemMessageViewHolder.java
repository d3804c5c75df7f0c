/*
 * Caches the child views of one system message row, including the accept-block buttons and status
 * text, so a recycled row can be rebound without searching its layout.
 */
package com.belvenix.shakeshake;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MySystemMessageViewHolder {

    public RelativeLayout rlMessage;
    public RelativeLayout rlAccept;
    public TextView messageView;
    public TextView timeView;
    public TextView nameView;
    public Button rejectButton;
    public Button agreeButton;
    public TextView statusView;

    private final MySystemMessageAdapter adapter;

    public MySystemMessageViewHolder(MySystemMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
