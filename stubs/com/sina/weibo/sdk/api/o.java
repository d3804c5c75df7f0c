// Stand-in for the Sina Weibo share SDK's request for a multi-part message (shortened name): a_3 the transaction, b
// the message.
package com.sina.weibo.sdk.api;

public class o {

	public String a_3;
	public w b;
}
