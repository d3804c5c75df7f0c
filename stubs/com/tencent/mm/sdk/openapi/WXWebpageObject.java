// Stand-in for the WeChat SDK's web page object (old libammsdk layout): the page a share links to.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {

	public String webpageUrl;
}
