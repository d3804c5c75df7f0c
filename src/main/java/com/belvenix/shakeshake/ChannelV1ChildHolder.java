/*
 * Holds a child row's label view, stored as the row tag for reuse.
 */
package com.belvenix.shakeshake;

import android.widget.TextView;

class ChannelV1ChildHolder {
    final SelectChannelV1Adapter adapter;
    TextView label;
    
    ChannelV1ChildHolder(SelectChannelV1Adapter adapter) {
        this.adapter = adapter;
    }
}
