/*
 * Runnable that carries a loaded drawable and its URL to an ImageCallback, so that a Handler can
 * deliver the result on its own thread.
 */
package com.belvenix.util;

import android.graphics.drawable.Drawable;

class CallbackTask implements Runnable {
	
	final LoadDrawableTask task;
    private final ImageCallback callback;
    private final Drawable drawable;
    private final String url;

    CallbackTask(LoadDrawableTask loaddrawabletask, ImageCallback imagecallback, Drawable drawable1, String url) {
        task = loaddrawabletask;
        callback = imagecallback;
        drawable = drawable1;
        this.url = url;
    }

	@Override
	public void run() {
		callback.imageLoaded(drawable, url);
	}
}
