/*
 * Stands in a TextView for an image still loading: draw paints the wrapped drawable, and
 * setDrawable swaps in another scaled to the view's width.
 */
package com.belvenix.mywidgets;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图片加载完之前显示的占位符
 */
public class PlaceholderDrawable extends BitmapDrawable {
	private Drawable drawable;
	final UrlImageGetter owner;

	public PlaceholderDrawable(UrlImageGetter owner, Drawable drawable) {
		super();
		this.owner = owner;
		setDrawable(drawable);
	}

	final void setDrawable(Drawable drawable) {
		this.drawable = drawable;
		// Height keeps the aspect ratio in integer math: a 200x100 image in a 600-pixel view gets
		// 600x300; before layout the width is 0, so bounds are empty.
		this.drawable.setBounds(
				0,
				0,
				owner.textView.getWidth(),
				owner.textView.getWidth() * this.drawable.getIntrinsicHeight()
						/ this.drawable.getIntrinsicWidth());

		setBounds(
				0,
				0,
				owner.textView.getWidth(),
				owner.textView.getWidth() * this.drawable.getIntrinsicHeight()
						/ this.drawable.getIntrinsicWidth());
	}

	@Override
	public void draw(Canvas canvas) {
		drawable.draw(canvas);
	}
}
