// Stand-in for the Sina Weibo share SDK's response (shortened name): b is the result code, 0 for a share made.
package com.sina.weibo.sdk.api;

public class e {

	public int b;
}
