/*
 * Runs on ImageLoader's pool: it downloads the URL, decodes a Drawable, caches a soft reference,
 * posts a CallbackTask to the owner's handler, then saves a PNG copy. A failure becomes a
 * RuntimeException, which submit keeps in a Future that is never read, so the callback never runs.
 */
package com.belvenix.util;

import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;

class LoadDrawableTask implements Runnable {
	
	final ImageLoader owner;
	private final String url;
    private final ImageCallback callback;
    
    LoadDrawableTask(ImageLoader imageloader, String s, ImageCallback imagecallback) {
    	owner = imageloader;
        url = s;
        callback = imagecallback;
    }

	@Override
	public void run() {
		try{
            final InputStream in = new URL(url).openStream();
            final Drawable drawable;
            try {
                drawable = Drawable.createFromStream(in, "image.png");
            } finally {
                in.close();
            }
            owner.memoryCache.put(url, new SoftReference(drawable));
            owner.handler.post(new CallbackTask(this, callback, drawable, url));
            owner.saveDrawable(drawable, url);
        }catch(Exception e){
            throw new RuntimeException(e);
        }
	}
}
