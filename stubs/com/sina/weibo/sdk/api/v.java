// Stand-in for the Sina Weibo share SDK's single-part message (shortened name): a_3 the text or web page.
package com.sina.weibo.sdk.api;

public class v {

	public MediaObject a_3;
}
