// Stand-in for the Sina Weibo share SDK's multi-part message (shortened name): a_3 the text, c the picture.
package com.sina.weibo.sdk.api;

public class w {

	public TextObject a_3;
	public ImageObject c;
}
