// Stand-in for the Sina Weibo share SDK's response handler (shortened name): a(response) gets the share's result.
package com.sina.weibo.sdk.api;

public interface j {

	void a(e response);
}
