// Stand-in for the QQ open SDK's share result listener, under the shortened name util.QqShare and util.ShareTask call.
package com.tencent.tauth;

public interface b {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
