package com.belvenix.mywidgets;

import android.view.View;

/**
 * PathView 菜单项点击回调：菜单收起之后调用，position 是该项在 setItems 数组里的下标
 */
public interface HideCallback {
	void onItemClick(View view, int position);
}
