/*
 * Pages one of two lists on the video detail screen when scrolling stops at the last row. Tab 1
 * pages comments through page, commentResponse and LoadVideoDetailTask. Any other tab pages likes
 * through likePage, likeResponse and LikeListLoadTask. Both lists share the activity's loading
 * flag and footer view, so only one page request runs at a time.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class VideoDetailScrollListener implements OnScrollListener {
	final MyVideoDetailActivity activity;
	VideoDetailScrollListener(MyVideoDetailActivity a) {
		activity = a;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.currentTab == 1) {
			if (view.getLastVisiblePosition()+1 == view.getCount()
					&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				if (!activity.loading && activity.commentResponse != null && activity.commentResponse.info != null
						&& activity.page < activity.commentResponse.info.num) {
					activity.page++;
					activity.loading = true;
					// The footer is added only when none is present, since a list that reached its
					// end has had it removed.
					if (activity.listView.getFooterViewsCount() == 0) {
						activity.listView.addFooterView(activity.footerView,null,false);
					}
					new LoadVideoDetailTask(activity).execute();
				}
			}
		} else {
			//点赞列表
			if (view.getLastVisiblePosition()+1 == view.getCount()
					&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				if (!activity.loading && activity.likeResponse != null && activity.likeResponse.info != null
						&& activity.likePage < activity.likeResponse.info.num) {
					activity.likePage++;
					activity.loading = true;
					if (activity.listView.getFooterViewsCount() == 0) {
						activity.listView.addFooterView(activity.footerView,null,false);
					}
					new LikeListLoadTask(activity).execute();
				}
			}
		}
	}
}
