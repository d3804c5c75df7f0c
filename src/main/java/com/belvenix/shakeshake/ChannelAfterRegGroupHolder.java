/*
 * Caches the icon, station-name and expand-indicator views of one group row, so a recycled row
 * needs no new lookups.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

class ChannelAfterRegGroupHolder {
    final SelectChannelAfterRegAdapter adapter;
    ImageView icon;
    TextView stationName;
    ImageView tagIcon;
    
    ChannelAfterRegGroupHolder(SelectChannelAfterRegAdapter adapter) {
        this.adapter = adapter;
    }
}
