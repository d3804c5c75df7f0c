/*
 * Downloads one picture URL into the Camera folder on external storage. The file is named by the
 * MD5 hex of the URL, so the same URL always maps to the same file. The background step returns a
 * message for success, already present, or failure. onPostExecute clears the activity's
 * downloading flag, shows that message and, only when a file was written in this run, asks the
 * activity to scan it.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;
import android.os.Environment;

import com.belvenix.util.Md5Util;
import com.belvenix.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class PictureDownloadTask extends AsyncTask<String, Void, String> {
	/**
	 * Stays empty unless a file was written in this run, so onPostExecute skips the scan
	 * otherwise, including the already-downloaded case.
	 */
	String imagePath = "";
	final PictureDetailActivity activity;

	PictureDownloadTask(final PictureDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... urls) {
		String result = "图片下载失败！";
		try {
			String url = urls[0];
			String rootPath = Environment.getExternalStorageDirectory().toString();
			File fileDir = new File(rootPath + "/DCIM/Camera/");
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}

			File imageFile = new File(rootPath + "/DCIM/Camera/"
					+ Md5Util.md5Hex(url) + ".jpg");

			// An existing file is not fetched again.
			if (!imageFile.exists()) {

				HttpURLConnection conn = (HttpURLConnection) new URL(url)
						.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(20000);
				InputStream inputStream = null;

				// Only a 200 reply gives a body; any other status code returns the failure
				// message.
				if (conn.getResponseCode() == 200) {
					inputStream = conn.getInputStream();
				}
				// No body to save: leave no empty file behind
				if (inputStream == null) {
					return result;
				}
				byte[] buffer = new byte[1024 * 4];
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(imageFile);
					int ch;
					while ((ch = inputStream.read(buffer)) != -1) {
						fos.write(buffer, 0, ch);
					}
					// Setting fos to null marks a complete write, so the finally block keeps the
					// file.
					fos.close();
					fos = null;
				} finally {
					try {
						inputStream.close();
					} catch (Exception e) {
					}
					if (fos != null) {
						try {
							fos.close();
						} catch (Exception e) {
						}
						// Incomplete body: leave no partial file behind
						imageFile.delete();
					}
					conn.disconnect();
				}

				imagePath = imageFile.getAbsolutePath();
				
				result = "图片下载成功！";

			} else {
				result = "图片已经下载！";
			}
		} catch (Exception ex) {
		}

		// Any exception, including a read error after the partial file was deleted, leaves the
		// failure message as the result.
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		activity.downloading = false;
		ToastUtil.show(activity, result);
		if(!"".equals(imagePath)){
			activity.scanFile(activity, imagePath);		
		}
	}
}
