// Stand-in for the WeChat SDK's API handle (old libammsdk layout), with the members util.WeChatShare calls.
// WeChat itself is not on the phone stand-in: see WXAPIFactory for what a sent request becomes.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);

	/** Reads WeChat's answer from the intent that opened the app's wxapi.WXEntryActivity and hands it to handler. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
