/*
 * After normal scroll handling, passes only the new vertical offset to the IndexCallback's
 * onItemSelected. Horizontal and old offsets are dropped, and nothing is sent while no listener is
 * set.
 */
package com.belvenix.mywidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 能报告滚动位置的ScrollView：每次滚动把纵向滚动距离交给监听器（吸顶栏据此切换）
 */
public class ExScrollView extends ScrollView {

	private IndexCallback onScrollListener;

	public ExScrollView(Context context) {
		super(context);
	}

	public ExScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(IndexCallback listener) {
		onScrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null)
			onScrollListener.onItemSelected(t);
	}
}
