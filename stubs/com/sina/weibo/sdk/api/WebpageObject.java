// Stand-in for the Sina Weibo share SDK's web page object: g is the text shown with the link.
package com.sina.weibo.sdk.api;

public class WebpageObject extends MediaObject {

	public String g;
}
