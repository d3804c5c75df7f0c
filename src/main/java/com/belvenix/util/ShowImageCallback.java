package com.belvenix.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Shows a loaded image, unless the view has been given another url meanwhile. */
class ShowImageCallback implements ImageCallback {

	private final ImageLoader owner;
	private final ImageView imageView;

	ShowImageCallback(ImageLoader imageLoader, ImageView imageView) {
		owner = imageLoader;
		this.imageView = imageView;
	}

	@Override
	public void imageLoaded(Drawable drawable, String url) {
		if (drawable != null && url.equals(owner.viewUrls.get(imageView)))
			imageView.setImageDrawable(drawable);
	}
}
