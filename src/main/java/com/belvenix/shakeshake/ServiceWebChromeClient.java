/*
 * A WebChromeClient bound to its web view activity, adding no overrides of its own.
 */
package com.belvenix.shakeshake;

import android.webkit.WebChromeClient;

class ServiceWebChromeClient extends WebChromeClient {
    final ServiceWebViewActivity activity;

    ServiceWebChromeClient(ServiceWebViewActivity activity) {
        super();
        this.activity = activity;
    }
}
