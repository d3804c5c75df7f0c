// Stand-in for the WeChat SDK's API handle (old libammsdk layout), with the members util.WeChatShare calls.
// WeChat itself is not on the phone stand-in: see WXAPIFactory for what a sent request becomes.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);
}
