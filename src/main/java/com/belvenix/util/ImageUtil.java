/*
 * Draws a captcha string into a new ARGB bitmap. It fills a light grey background, draws each
 * character in its own slot with a random dark colour and a small vertical jitter, then adds four
 * random lines. createCodeBitmap only forwards to it.
 */
package com.belvenix.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片工具：把服务器给的验证码文字画成图片，用户照着图片输入
 */
public class ImageUtil {

	/**
	 * 画验证码图片：浅色底，每个字随机颜色、上下略有错位，再加几条干扰线。
	 * 宽或高不大于0（布局还没量好）或文字为空时返回null。
	 */
	public static Bitmap createCaptchaBitmap(int width, int height, String code, int textSize) {
		if (width <= 0 || height <= 0 || code == null || code.length() == 0) {
			return null;
		}
		Random random = new Random();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(240, 240, 240));

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		paint.setFakeBoldText(true);
		// The width is split into length+1 slots: width 200 with 4 characters gives 40 px slots
		// and glyph x positions 20, 60, 100 and 140.
		float charWidth = (float) width / (code.length() + 1);
		for (int i = 0; i < code.length(); i++) {
			paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
			float x = charWidth * (i + 0.5f);
			// Centres the text vertically and then shifts it by up to ±textSize/8: with height 60
			// and size 40 the base is 44, so y lands between 39 and 49.
			float y = (height + textSize * 0.7f) / 2f + random.nextInt(textSize / 4 + 1) - textSize / 8f;
			canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
		}

		paint.setStrokeWidth(2);
		for (int i = 0; i < 4; i++) {
			paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
			canvas.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width),
					random.nextInt(height), paint);
		}
		return bitmap;
	}

	public static Bitmap createCodeBitmap(int width, int height, String code, int textSize) {
		return createCaptchaBitmap(width, height, code, textSize);
	}
}
