/*
 * Supplies images for Html text in a TextView, each scaled to the view's width. A cached file is
 * drawn at once; otherwise a placeholder is returned and ImageDownloadTask later fills it and
 * writes the file.
 */
package com.belvenix.mywidgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Html;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.Md5Util;
import com.belvenix.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/*
 * 异步加载富文本信息中的图片
 */
public class UrlImageGetter implements Html.ImageGetter {
	private Context context;
	TextView textView;

	public UrlImageGetter(Context context, TextView textView) {
		this.context = context;
		this.textView = textView;
	}

	/**
	 * Reads in 1024-byte chunks to the end of the stream and closes the input stream even when a
	 * read fails.
	 */
	final byte[] readStream(InputStream inputStream) throws IOException {
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try {
			while ((len = inputStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			outStream.close();
		} finally {
			inputStream.close();
		}
		return outStream.toByteArray();
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = null;
		String md5String = Md5Util.md5Hex(source);
		String realp = Environment.getExternalStorageDirectory().toString();
		// The extension is the text after the last dot: a.jpg gives jpg; a source with no dot
		// gives the whole source.
		String[] names = source.split("\\.");
		String format = names[names.length - 1];
		final String path;
		// A ToastUtil flag picks one of three folders; the file name is the md5Hex of the source,
		// so one URL maps to one file.
		if (ToastUtil.isShakeShake) {
			path = realp + "/" + "shakeshake" + "/" + "image" + "/" + md5String
					+ "." + format;
		} else {
			if (ToastUtil.isShakeWatchHnjs) {
				path = realp + "/" + "shakewatchhnjs" + "/" + "image" + "/"
						+ md5String + "." + format;
			} else {
				path = realp + "/" + "shakewatch" + "/" + "image" + "/"
						+ md5String + "." + format;
			}
		}
		File f = new File(path);
		if (f.exists()) {
			drawable = Drawable.createFromPath(path);
			drawable.setBounds(
					0,
					0,
					textView.getWidth(),
					textView.getWidth() * drawable.getIntrinsicHeight()
							/ drawable.getIntrinsicWidth());
		} else {
			Resources resources = context.getResources();
			PlaceholderDrawable placeHolder = new PlaceholderDrawable(this,
					resources.getDrawable(R.drawable.loading_thumb));
			drawable = placeHolder;
			// downloadImage reads params[0] as the save path and params[1] as the URL.
			new ImageDownloadTask(this, placeHolder).execute(path, source);
		}

		return drawable;
	}

}
