/*
 * Keeps a child row's label view, stored as the row's tag for reuse.
 */
package com.belvenix.shakeshake;

import android.widget.TextView;

class ChannelChildHolder {
    final SelectChannelAdapter adapter;
    TextView label;
    
    ChannelChildHolder(SelectChannelAdapter adapter) {
        this.adapter = adapter;
    }
}
