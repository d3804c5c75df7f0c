// Stand-in for the Sina Weibo share SDK's picture object: b(bitmap) sets the picture posted.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends MediaObject {

	public Bitmap image;

	public void b(Bitmap image) {
		this.image = image;
	}
}
