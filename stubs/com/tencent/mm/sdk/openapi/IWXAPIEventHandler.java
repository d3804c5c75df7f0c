// Stand-in for the WeChat SDK's callback (old libammsdk layout): the app's wxapi.WXEntryActivity implements it and
// IWXAPI.handleIntent hands it WeChat's answer to a request.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

	void onResp(BaseResp resp);
}
