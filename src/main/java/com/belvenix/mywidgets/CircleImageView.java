/*
 * Draws the drawable itself as a centre-cropped circle by mapping it through a BitmapShader,
 * instead of letting ImageView draw it. toBitmap reuses a BitmapDrawable's own bitmap and
 * rasterises other drawables at their intrinsic size, or at the content size when they report
 * none. The border is stroked after the image, on a circle that keeps the whole stroke inside the
 * view.
 */
package com.belvenix.mywidgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belvenix.shakewatchhnjs.StyleableIds;

/**
 * 圆形头像：图片按中心裁成正方形后画在圆里，可选描边（border_width、border_color，默认无描边）
 */
public class CircleImageView extends ImageView {

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();
	private int borderWidth = 0;
	private int borderColor = Color.BLACK;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Attributes missing from XML leave the border at width 0 and black.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CircleImageView, defStyle, 0);
		borderWidth = a.getDimensionPixelSize(StyleableIds.CircleImageView_border_width, 0);
		borderColor = a.getColor(StyleableIds.CircleImageView_border_color, Color.BLACK);
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		// The border paint is configured once here from the XML values.
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setColor(borderColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		// super.onDraw is not called, so scaleType and ImageView's own drawing have no effect.
		Bitmap bitmap = toBitmap(getDrawable(), w, h);
		// With no drawable or zero-size content, nothing is drawn.
		if (bitmap == null || bitmap.isRecycled() || w <= 0 || h <= 0) {
			return;
		}
		// The shorter content side sets the size: a 100x60 content area gives radius 30.
		float radius = Math.min(w, h) / 2f;
		float cx = getPaddingLeft() + w / 2f;
		float cy = getPaddingTop() + h / 2f;

		// 按较短边缩放到圆的直径，居中裁剪
		float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
		shaderMatrix.setScale(scale, scale);
		// Example: a 200x100 bitmap and a 60 px diameter give scale 0.6, i.e. 120x60 centred on
		// (cx, cy), so 30 px on each side falls outside the circle.
		shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(shaderMatrix);
		bitmapPaint.setShader(shader);
		// The image is shrunk by the full border width and the stroke is centred half a width in,
		// so the ring covers exactly radius-borderWidth to radius.
		canvas.drawCircle(cx, cy, radius - borderWidth, bitmapPaint);
		if (borderWidth > 0) {
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}

	private static Bitmap toBitmap(Drawable drawable, int w, int h) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size, such as colours, are rasterised at the content
		// size; for non-bitmap drawables a new bitmap is made on every draw.
		int bw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : w;
		int bh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : h;
		if (bw <= 0 || bh <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, bw, bh);
		drawable.draw(canvas);
		return bitmap;
	}
}
