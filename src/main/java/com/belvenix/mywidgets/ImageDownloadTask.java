/*
 * Downloads an image off the UI thread, decodes it at a reduced size, saves it as PNG at the cache
 * path, then swaps it into the placeholder the TextView shows. execute takes the save path first
 * and the URL second; doInBackground hands off to downloadImage and onPostExecute to applyResult.
 */
package com.belvenix.mywidgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 下载图片的异步任务
 */
class ImageDownloadTask extends AsyncTask<String, Void, Drawable> {
	private PlaceholderDrawable placeholder;
	final UrlImageGetter owner;

	public ImageDownloadTask(UrlImageGetter owner,
			PlaceholderDrawable placeholder) {
		super();
		this.owner = owner;
		this.placeholder = placeholder;
	}

	/**
	 * Returns the placeholder itself when no stream was opened; otherwise the saved file's
	 * drawable, or a BitmapDrawable of the bitmap if saving fails.
	 */
	protected Drawable downloadImage(String... params) {
		String path = params[0];
		Drawable drawable = null;
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			String url = params[1];
			HttpGet httpRequest = new HttpGet(url);
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpRequest);
			BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(
					response.getEntity());
			is = bufHttpEntity.getContent();
		} catch (Exception e) {
			if (is != null) {
				is = null;
				try {
					is.close();
				} catch (Exception ex) {
				}
			}
		}
		if (is == null) {
			return placeholder;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only outHeight and outWidth, without pixels.
		options.inJustDecodeBounds = true;
		try {
			byte[] bitBuffer = owner.readStream(is);
			if (bitBuffer != null) {
				bitmap = BitmapFactory.decodeByteArray(bitBuffer, 0,
						bitBuffer.length, options);
			}
			int outHeight = options.outHeight;
			int outWidth = options.outWidth;
			options.inSampleSize = 1;

			// Example: a 1200x600 image gets 2 and decodes at 600x300.
			if (outHeight > 800 || outWidth > 800) {
				options.inSampleSize = 2; // 图片长宽分别缩小一倍
			}

			// A view under 400 pixels wide sets 3, overriding the step above even for small
			// images.
			if (owner.textView.getWidth() < 400) {
				options.inSampleSize = 3;
			}
			options.inJustDecodeBounds = false;
			if (bitBuffer != null) {
				bitmap = BitmapFactory.decodeByteArray(bitBuffer, 0,
						bitBuffer.length, options);
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Parent folders are made first so the file can be created.
			File file = new File(path);
			String pathn = file.getParent();
			File pn = new File(pathn);
			if (!pn.exists()) {
				pn.mkdirs();
			}
			file.createNewFile();
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file));
			try {
				// PNG is lossless, so quality 100 is ignored and the bytes are PNG whatever
				// extension the path has.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
				bos.flush();
			} finally {
				bos.close();
			}
			drawable = Drawable.createFromPath(path);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("测试", "测试---------------------------------h="
					+ owner.textView.getHeight() + "--w="
					+ owner.textView.getWidth());
			drawable = new BitmapDrawable(bitmap);
		}
		return drawable;
	}

	protected void applyResult(Drawable download) {
		super.onPostExecute(download);
		if (download != null) {
			placeholder.setDrawable(download);
			// Setting the same text again makes the TextView lay out the image span once more with
			// the placeholder's new bounds.
			owner.textView.setText(owner.textView.getText());
		}
	}

	@Override
	protected Drawable doInBackground(String... params) {
		return downloadImage(params);
	}

	@Override
	protected void onPostExecute(Drawable result) {
		applyResult(result);
	}
}
