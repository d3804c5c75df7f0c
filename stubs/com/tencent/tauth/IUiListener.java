// Stand-in for the QQ open SDK's share result listener (JoinDetailActivity's ShareListener implements it; util.QqShare
// and util.ShareTask hand it on).
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
