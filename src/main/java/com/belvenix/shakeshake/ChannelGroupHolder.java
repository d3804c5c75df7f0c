/*
 * Keeps a group row's icon, name and indicator views, stored as the row's tag for reuse.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

class ChannelGroupHolder {
    final SelectChannelAdapter adapter;
    ImageView icon;
    TextView stationName;
    ImageView tagIcon;
    
    ChannelGroupHolder(SelectChannelAdapter adapter) {
        this.adapter = adapter;
    }
}
