package com.belvenix.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 快捷操作弹窗里的一项：图标和文字
 */
public class ShareItem {

	final Drawable icon;
	final String title;

	public ShareItem(Context context, int iconRes, String title) {
		this.icon = context.getResources().getDrawable(iconRes);
		this.title = title;
	}
}
