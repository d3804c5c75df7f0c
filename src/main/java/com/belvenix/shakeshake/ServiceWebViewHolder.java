/*
 * Holds only a reference to its ServiceWebViewActivity.
 */
package com.belvenix.shakeshake;

final class ServiceWebViewHolder {
    final ServiceWebViewActivity activity;

    ServiceWebViewHolder(ServiceWebViewActivity activity) {
        this.activity = activity;
    }
}
