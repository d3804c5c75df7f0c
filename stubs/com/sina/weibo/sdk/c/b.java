// Stand-in for the Sina Weibo SDK's utility (shortened name): a() gives a unique id for a shared object.
package com.sina.weibo.sdk.c;

import java.util.UUID;

public class b {

	public static String a() {
		return UUID.randomUUID().toString();
	}
}
