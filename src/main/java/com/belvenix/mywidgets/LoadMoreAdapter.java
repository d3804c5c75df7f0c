/*
 * Adds only a constructor; all animation behaviour comes from the library's
 * SwingBottomInAnimationAdapter wrapping the given adapter.
 */
package com.belvenix.mywidgets;

import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

/**
 * 分页列表的动画适配器：包住列表自己的适配器，新加载出来的行从下方滑入
 */
public class LoadMoreAdapter extends SwingBottomInAnimationAdapter {

	public LoadMoreAdapter(BaseAdapter adapter) {
		super(adapter);
	}
}
