/*
 * Caches the label view of one child row so that a recycled row skips findViewById.
 */
package com.belvenix.shakeshake;

import android.widget.TextView;

class ChannelAfterRegChildHolder {
    final SelectChannelAfterRegAdapter adapter;
    TextView label;
    
    ChannelAfterRegChildHolder(SelectChannelAfterRegAdapter adapter) {
        this.adapter = adapter;
    }
}
