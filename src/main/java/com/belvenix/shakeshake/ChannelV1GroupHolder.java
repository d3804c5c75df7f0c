/*
 * Holds a group row's single label view, kept as the row tag for reuse.
 */
package com.belvenix.shakeshake;

import android.widget.TextView;

class ChannelV1GroupHolder {
    final SelectChannelV1Adapter adapter;
    TextView label;
    
    ChannelV1GroupHolder(SelectChannelV1Adapter adapter) {
        this.adapter = adapter;
    }
}
