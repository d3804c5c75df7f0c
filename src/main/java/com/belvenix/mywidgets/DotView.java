/*
 * Strokes are one density pixel thick, with 3 dp dashes and 3 dp gaps, so they look the same at
 * any density. The line spans the full width at half the height and ignores padding.
 */
package com.belvenix.mywidgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚线分隔线：沿视图中线画一条灰色虚线
 */
public class DotView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DotView(Context context) {
		this(context, null);
	}

	public DotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(density);
		paint.setPathEffect(new DashPathEffect(new float[] { 3 * density, 3 * density }, 0));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		canvas.drawLine(0, y, getWidth(), y, paint);
	}
}
