/*
 * Pull-to-refresh handler for XingFuActivity. It marks the activity as loading, hides the scroll
 * view, and hands the reload to DelayedRefreshRunnable through a new Handler.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.view.View;

// 下拉刷新监听器，响应下拉动作后重新请求数据
class XingFuRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {

	final XingFuActivity activity;

	XingFuRefreshListener(XingFuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Pulls while isLoading is true are ignored; this listener sets the flag but never clears
		// it.
		if (!activity.isLoading) {
			activity.isLoading = true;
			activity.scrollView.setVisibility(View.GONE);
			// 延迟500毫秒后重新加载
			new Handler().postDelayed(new DelayedRefreshRunnable(this), 500);
		}
	}
}
