/*
 * Uploads the image at ToastUtil.avatarFilePath as the user's avatar while a horizontal progress
 * dialog is shown. The background step builds a multipart POST with an encrypted query field q and
 * a file part pic. ProgressMultipartEntity reports bytes written to UploadProgressListener4, which
 * turns them into a percentage of totalLength and calls reportProgress, which leads to
 * onProgressUpdate. The reply fills activity.userHeadResponse, and onPostExecute then updates the
 * head image, the stored avatar and a refresh flag. The dialog's cancel button goes through
 * UploadCancelListener3.
 */
package com.belvenix.shakeshake;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.belvenix.crypto.Encryptor;
import com.belvenix.response.UserHeadResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ProgressMultipartEntity;
import com.belvenix.util.ToastUtil;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 上传图片
 */

class UploadAvatarTask extends AsyncTask<String, Integer, String> {

	 final EditMyDataActivity activity;
	ProgressDialog progressDialog;
	/**
	 * Whole request body size, which UploadProgressListener4 divides by; it is set before the
	 * request starts streaming.
	 */
	long totalLength;

	UploadAvatarTask(EditMyDataActivity a) {
		activity = a;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("头像上传中...");
		// The back key cannot close the dialog, so the cancel button is the only way to stop the
		// upload.
		progressDialog.setCancelable(false);
		progressDialog.setButton("取消", new UploadCancelListener3(this));
		progressDialog.show();
		// Created before the background step, so the same object is filled there and read in
		// onPostExecute.
		activity.userHeadResponse = new UserHeadResponse();
	}

	@Override
	protected String doInBackground(String... paths) {
		String sResponse = null;
		HttpClient client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		// 180000 ms gives three minutes for both connecting and socket reads.
		params.setParameter("http.connection.timeout", 180000);
		params.setParameter("http.socket.timeout", 180000);
		
		HttpPost post = new HttpPost("http://app.example/plugin.php?id=cutv_shake:api_get_avatar_upload");
		
		try {
			ProgressMultipartEntity entity = new ProgressMultipartEntity(
					new UploadProgressListener4(this));
			String param = "&source=yaoyiyao" + "&cflag="
					+ AppPrefs.getCflag(activity) + "&time_str="
					+ Long.toString(System.currentTimeMillis()) + "&uid="
					+ AppPrefs.getLoginState(activity);

			Encryptor encryptor = new Encryptor("ENCRYPTION_KEY_PLACEHOLDER");
			// The plain parameter string is sent only in encrypted form, as the q part.
			String q = encryptor.encrypt(param);
			entity.addPart("q", new StringBody(q, Charset.forName("UTF-8")));
			
			entity.addPart("pic", new FileBody(new File(ToastUtil.avatarFilePath)));// 图片
			// Measured after both parts are added, so it covers the full body, file included.
			totalLength = entity.getContentLength();

			post.setEntity(entity);

			HttpResponse response = client.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();
			// Only status 200 fills the response; any other status is just logged, leaving the
			// response as it was created.
			if (statusCode == 200) {
				sResponse = EntityUtils.toString(response.getEntity(), "utf-8");
				HttpApi.fillObjectFromJson(activity.userHeadResponse, sResponse);
				Log.i("EditMyDataActivity", "postParam回复--scontent == "
						+ sResponse);
			} else {
				Log.i("EditMyDataActivity", "服务器返回错误码：" + statusCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, releasing the client's connections.
			client.getConnectionManager().shutdown();
		}

		return sResponse;
	}

	@Override
	protected void onPostExecute(String sResponse) {
		progressDialog.dismiss();
		if (activity.userHeadResponse != null
				&& "ok".equals(activity.userHeadResponse.status)) {
			ToastUtil.showToast(activity, activity.userHeadResponse.message);
			// The local file is shown at once, then the server's avatar URL is loaded into the
			// same view.
			Bitmap bmp = BitmapFactory.decodeFile(ToastUtil.avatarFilePath);

			activity.headImage.setImageBitmap(bmp);
			activity.imageLoader.showImageWithPlaceholder(activity.userHeadResponse.data.avatar,
					activity.headImage, false);
			AppPrefs.setUserHead(activity, activity.userHeadResponse.data.avatar);
			// A static flag set only after a successful change.
			ToastUtil.needsUserRefresh = true; // 标记头像已更换
		} else if (activity.userHeadResponse != null
				&& "no".equals(activity.userHeadResponse.status)) {
			ToastUtil.showToast(activity, activity.userHeadResponse.message);
		} else {
			ToastUtil.showToast(activity, "头像上传失败！");
		}
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		// progress[0] is the 0 to 100 percentage computed by UploadProgressListener4.
		progressDialog.setProgress(progress[0]);
	}

	// 供上传进度监听器发布进度
	void reportProgress(int progress) {
		// publishProgress is protected in android.os.AsyncTask, so the listener in this package
		// cannot call it directly; this wrapper does it, and the value reaches onProgressUpdate on
		// the main thread.
		publishProgress(progress);
	}

}
