// Stand-in for the Sina Weibo share SDK: what the shared objects (TextObject, ImageObject, WebpageObject) have in
// common, under the shortened member names util.WeiboShare sets: a_3 the link, b, c an id, d the title, e the
// description, a(bitmap) the thumbnail.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class MediaObject {

	public String a_3, b, c, d, e;
	public Bitmap thumb;

	public void a(Bitmap thumb) {
		this.thumb = thumb;
	}
}
