// Stand-in for the Sina Weibo share SDK's request for a single-part message (shortened name): a_3 the transaction, b
// the message.
package com.sina.weibo.sdk.api;

public class m {

	public String a_3;
	public v b;
}
