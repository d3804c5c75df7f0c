// Stand-in for the WeChat SDK's answer to a request (old libammsdk layout): errCode 0 (ERR_OK) when it was done, and
// the request's transaction.
package com.tencent.mm.sdk.openapi;

public class BaseResp {

	public static final int ERR_OK = 0;

	public int errCode;
	public String transaction;
}
