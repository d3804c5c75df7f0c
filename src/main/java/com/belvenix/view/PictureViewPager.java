/*
 * A ViewPager subclass with only the single-argument constructor and no behaviour of its own.
 */
package com.belvenix.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * 大图浏览用的ViewPager（PictureDetailActivity在代码里创建）
 */
public class PictureViewPager extends ViewPager {

	public PictureViewPager(Context context) {
		super(context);
	}
}
