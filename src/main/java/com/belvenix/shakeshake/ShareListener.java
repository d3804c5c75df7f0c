/*
 * Turns the QQ share result callbacks into toasts for cancel, error and success, and logs the
 * error detail under the detail screen's tag.
 */
package com.belvenix.shakeshake;

import android.util.Log;

import com.belvenix.util.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareListener implements IUiListener {

	final JoinDetailActivity activity;
	
	ShareListener(final JoinDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		ToastUtil.showToast(activity, "分享取消！");
	}

	@Override
	public void onError(UiError uiError) {
		ToastUtil.showToast(activity, "分享错误！");
		Log.e(JoinDetailActivity.class.getSimpleName(), "onError: " + uiError.b);
	}

	@Override
	public void onComplete(Object response) {
		ToastUtil.showToast(activity, "分享成功！");
	}
	
}
