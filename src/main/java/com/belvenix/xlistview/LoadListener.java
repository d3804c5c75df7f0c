package com.belvenix.xlistview;

/**
 * What MsgListView tells its screen: onLoadMore when the header at the top is pulled down (or
 * tapped) to fetch earlier messages, onRefresh when the footer at the bottom is pulled up (or
 * tapped) while pull-load is enabled.
 */
public interface LoadListener {
	void onRefresh();

	void onLoadMore();
}
