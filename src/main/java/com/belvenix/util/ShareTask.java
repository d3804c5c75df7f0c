/*
 * Runnable that passes the stored activity, bundle and listener to QqShare.tencent.a on the thread
 * QqShare starts. It throws NullPointerException if that static field is still null when run
 * executes.
 */
package com.belvenix.util;

import android.app.Activity;
import android.os.Bundle;

class ShareTask implements Runnable {
    private final Activity activity;
    private final Bundle bundle;
    private final com.tencent.tauth.IUiListener listener;

    ShareTask(Activity activity, Bundle bundle, com.tencent.tauth.IUiListener listener) {
        this.activity = activity;
        this.bundle = bundle;
        this.listener = listener;
    }

    @Override
    public void run() {
        QqShare.tencent.a(activity, bundle, listener);
    }
}
