// Stand-in for the older Sina Weibo SDK's client (shortened name): util.WeiboShare makes it with the app key, the
// sign-in return address and the scope, and keeps it unused.
package com.weibo.sdk.android;

public class b {

	public static b a(String appKey, String redirectUrl, String scope) {
		return new b();
	}
}
