/*
 * Callback that receives a loaded Drawable along with the url it came from.
 */
package com.belvenix.util;

import android.graphics.drawable.Drawable;

public interface ImageCallback {
	void imageLoaded(Drawable drawable, String url);
}
