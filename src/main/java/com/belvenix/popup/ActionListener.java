package com.belvenix.popup;

/**
 * 快捷操作弹窗的点击回调：position为被点的操作项序号，popup.getTag()取回弹窗带的内容（如对方的uid）
 */
public interface ActionListener {
	void onItemClick(ShareDialog popup, int position);
}
