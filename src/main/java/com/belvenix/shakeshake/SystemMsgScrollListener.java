/*
 * Starts loading the next notice page when the list comes to rest with its last row visible.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;

class SystemMsgScrollListener implements AbsListView.OnScrollListener {
	final SystemMSGActivity activity;

	SystemMsgScrollListener(SystemMSGActivity systemMSGActivity) {
		activity = systemMSGActivity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 判断是否滑动到了底部，加载更多数据
		if (view.getLastVisiblePosition() == view.getCount() - 1
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& !activity.loading && activity.programInfo != null
				&& activity.programInfo.info != null
				&& activity.currentPage < activity.programInfo.info.num) {
			// Every check must pass: last row visible, scrolling idle, no load running, page info
			// present, and currentPage below info.num. For example, page 2 of 3 moves on to page
			// 3. The increment comes before the task runs because the task reads it, and it is
			// undone on failure.
			activity.currentPage++;
			// 正在加载更多状态
			activity.loading = true;
			// 添加一条脚部信息作为提示
			if (activity.listView.getFooterViewsCount() == 0) {
				// The footer is added only once; passing false makes it unclickable.
				activity.listView.addFooterView(activity.footerView, null, false);
			}
			// 执行加载更多任务
			new LoadMessagesTask(activity).execute();
		}
	}

}
