/*
 * Sends the anti-fraud report as one multipart POST with a progress bar and closes the screen on
 * success. onPreExecute shows a horizontal progress dialog with a cancel button and installs a
 * fresh ugcResponse. postUpload runs off the UI thread: it collects the text fields, recordings
 * and pictures from the activity's containers and fills ugcResponse from the reply. Progress flows
 * from the entity's byte listener through reportProgress and publishProgress to the dialog. The
 * result step decides only from ugcResponse and ignores the returned string.
 */
package com.belvenix.shakeshake;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvenix.crypto.Encryptor;
import com.belvenix.response.UploadUGCResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ProgressMultipartEntity;
import com.belvenix.util.ToastUtil;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

class UgcUploadTask extends AsyncTask {
	
	final AgainstSwindleActivity_V1 activity;
	
	ProgressDialog progressDialog;

	/**
	 * Total body size, used by the progress listener as its divisor.
	 */
	long contentLength;
	
	UgcUploadTask(AgainstSwindleActivity_V1 activity) {
		this.activity = activity;
	}

	protected String postUpload(String... params) {
		String scontent = null;
		HttpClient client = new DefaultHttpClient();
		HttpParams httpParams = client.getParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParams, 180000);
		// Connection and socket timeouts are 180000 ms each, which is three minutes.
		HttpConnectionParams.setSoTimeout(httpParams, 180000);

		HttpPost httppost = new HttpPost(
				"http://api.shakeapp.example/plugin.php?id=cutv_shake:api_get_anti_fraud_post");

		try {
			ProgressMultipartEntity mpEntity = new ProgressMultipartEntity(
					new UgcUploadProgressListener(this));

			activity.phone = activity.phoneInput.getText().toString().trim();
			activity.content = activity.contentInput.getText().toString().trim();
			int recordCount = activity.thumbContainer.getChildCount();
			// One child is excluded from the count; with four children, only indices 0 to 2 are
			// sent as pictures.
			int snapshotCount = activity.picContainer.getChildCount() - 1;
			
			// time_str is the device clock in milliseconds.
			String postParam = "source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity) + "&time_str=" + Long.toString(System.currentTimeMillis());
			
			// A logged-in user (state 0 or above) is identified by user name. Otherwise a
			// non-empty phone number is sent as tel, and with neither, no identity is added.
			if (AppPrefs.getLoginState(activity) >= 0) {
				postParam = postParam + "&username="
						+ AppPrefs.getUserName(activity);
			} else if (activity.phone!=null&&!"".equals(activity.phone)) {
				postParam = postParam + "&tel=" + activity.phone;
			}
			
			// 上传视频
			if (activity.videoContainer.getChildCount() - 1 > 0) {
				if(activity.videoResponse != null) {
					if(activity.videoResponse.data != null) {
						postParam = postParam + "&videoaddr=" + activity.videoResponse.data.encode_file;
						postParam = postParam + "&videothumb=" + activity.videoResponse.data.image;
					}
				}
			}

			// 内容加密
			Encryptor encryptor = new Encryptor("<ENCRYPTION_KEY>");
			// All query fields travel encrypted in the single q part, while the free-text content
			// and the files go as separate parts.
			String eparam = encryptor.encrypt(postParam);
			mpEntity.addPart("q", new StringBody(eparam, Charset.forName(HTTP.UTF_8)));

			// Empty content adds no content part.
			if (activity.content != null && !"".equals(activity.content)) {
				mpEntity.addPart(
						"content",
						new StringBody(activity.content, Charset
								.forName(HTTP.UTF_8)));
			}

			if (recordCount > 0) {
				for (int i = 0; i < recordCount; i++) {
					FrameLayout subLayout = (FrameLayout) activity.thumbContainer
							.getChildAt(i);
					String recordPath = (String) subLayout.getTag();
					// Parts are named record0, record1 and so on, in container order.
					mpEntity.addPart("record" + i, new FileBody(new File(
							recordPath)));
				}
			}
			if (snapshotCount > 0) {
				for (int i = 0; i < snapshotCount; i++) {
					FrameLayout subLayout = (FrameLayout) activity.picContainer
							.getChildAt(i);
					String timeStr = (String) subLayout.getTag();
					String bigPicPath = activity.ugcDir + timeStr + ".jpg";

					// 判断文件是否存在
					File fd = new File(bigPicPath);
					// When the full-size JPEG is missing, the path stored on the entry's image
					// view is sent instead.
					if (!fd.exists()) {
						ImageView subImage = (ImageView) subLayout
								.findViewById(R.id.imageViewPic);
						bigPicPath = (String) subImage.getTag();
					}

					mpEntity
							.addPart("pic" + i, new FileBody(new File(
									bigPicPath)));
				}
			}

			// This must be read before execute, because the progress listener divides by it while
			// the body is being written.
			contentLength = mpEntity.getContentLength();
			httppost.setEntity(mpEntity);
			HttpResponse httpResponse = client.execute(httppost);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			// Only a 200 reply is parsed into ugcResponse; any other code is logged and leaves the
			// response in its fresh, empty state.
			if (statusCode == HttpStatus.SC_OK) {
				scontent = EntityUtils.toString(
						httpResponse.getEntity(), HTTP.UTF_8);
				HttpApi.fillObjectFromJson(activity.ugcResponse, scontent);

				Log.i("AgainstSwindleActivity_V1", "postParam回复--scontent == "+ scontent);
			} else {
				Log.i("AgainstSwindleActivity_V1", "服务器返回错误码："
						+ httpResponse.getStatusLine().getStatusCode());
				Log.i("AgainstSwindleActivity_V1", "postParam回复--scontent == "+ EntityUtils.toString(
						httpResponse.getEntity(), HTTP.UTF_8));
			}
		} catch (Exception e) {
			// Any failure, including a missing file, is printed and the method returns null.
			e.printStackTrace();
		} finally {
			// Runs on every path, so the client's connections are released even after an error.
			client.getConnectionManager().shutdown();
		}
		
		return scontent;
	}	
	
	protected void showUploadResult(String result) {
		progressDialog.dismiss();
		
		// Success is judged from the parsed status, not from whether the returned string was null.
		if (activity.ugcResponse != null && "ok".equals(activity.ugcResponse.status)) {
			// 上传成功
			ToastUtil.showToast(activity, activity.ugcResponse.message);
			// The uploaded flag is set and the draft is cleared before finish.
			activity.uploaded = true;
			activity.clearDraft();
			activity.finish();
		} else {
			// 上传失败
			if (activity.ugcResponse != null && activity.ugcResponse.message != null
					&& !"".equals(activity.ugcResponse.message)) {
				ToastUtil.showToast(activity, activity.ugcResponse.message);
			} else {
				// Fallback text for when no message was parsed, such as after a network error or a
				// non-200 reply.
				ToastUtil.showToast(activity, "报料上传失败！");
			}
		}
	}
	
	protected void updateUploadProgress(Integer... values) {
		progressDialog.setProgress(values[0]);
	}

	// 供上传进度监听器调用
	void reportProgress(Integer[] values) {
		// publishProgress is protected, so this package-level wrapper is how the listener reaches
		// it; Android then delivers the values to onProgressUpdate on the UI thread.
		publishProgress(values);
	}
	
	@Override
	protected String doInBackground(Object... params) {
		// This cast only succeeds when execute receives a String array, as the video task provides
		// with new String[0].
		return postUpload((String[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showUploadResult((String) result);
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog
				.setMessage("报料上传中...");
		// The dialog cannot be closed with the back key, so the cancel button is the only way out
		// during an upload.
		progressDialog.setCancelable(false);
		progressDialog.setButton("取消", new UgcUploadCancelListener(this));
		progressDialog.show();

		// Replaced before the background step, so a status left from an earlier attempt cannot be
		// read as this upload's result.
		activity.ugcResponse = new UploadUGCResponse();
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		updateUploadProgress((Integer[]) values);
	}
	
}
