// Stand-in for the Sina Weibo share SDK's text object: g is the text posted.
package com.sina.weibo.sdk.api;

public class TextObject extends MediaObject {

	public String g;
}
