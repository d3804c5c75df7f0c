/*
 * Uploads the recorded videos to the video server as a multipart POST with a progress dialog and,
 * on success, chains straight into the report upload. onPreExecute shows the dialog and installs a
 * fresh videoResponse. postVideo sends an encrypted identity field plus each video file and parses
 * the reply into videoResponse. The UI step then starts UgcUploadTask, which reads the stored file
 * name and thumbnail from that same videoResponse. The video upload therefore has to succeed
 * before the report can carry its video fields.
 */
package com.belvenix.shakeshake;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvenix.crypto.Encryptor;
import com.belvenix.response.CommentVideoResponse;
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

class VideoUploadTask extends AsyncTask {
	
	final AgainstSwindleActivity_V1 activity;
	
	ProgressDialog progressDialog;
	
	/**
	 * Total body size, used by the progress listener as its divisor.
	 */
	long contentLength;
	
	VideoUploadTask(AgainstSwindleActivity_V1 activity) {
		this.activity = activity;
	}
	
	protected String postVideo(String... params) {
		// 向视频服务器上传视频
		String scontent = null;
		HttpClient client = new DefaultHttpClient();
		HttpParams httpParams = client.getParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParams, 180000);
		// Connection and socket timeouts are three minutes each.
		HttpConnectionParams.setSoTimeout(httpParams, 180000);

		HttpPost httppost = new HttpPost(
				"http://uploads.shakeapp.example:8088/video/api_video.php");

		try {

			ProgressMultipartEntity mpEntity = new ProgressMultipartEntity(
					new VideoUploadProgressListener(this));

			// As with the picture list, one child of videoContainer is not counted.
			int videoCount = activity.videoContainer.getChildCount() - 1;
			// Identity is sent as uid and user name from preferences, with no logged-in check.
			String postParam = "&action=postvideo&uid="+AppPrefs.getLoginState(activity)
			+"&username="+AppPrefs.getUserName(activity);
	
			// 内容加密
			Encryptor encryptor = new Encryptor("<ENCRYPTION_KEY>");
			String eparam = encryptor.encrypt(postParam);
			mpEntity.addPart("q", new StringBody(eparam, Charset.forName(HTTP.UTF_8)));

			if (videoCount > 0) {
				for (int i = 0; i < videoCount; i++) {
					FrameLayout subLayout = (FrameLayout) activity.videoContainer
							.getChildAt(i);
					ImageView imageViewPic = (ImageView) subLayout
							.findViewById(R.id.imageViewPic);
					// Each counted entry's image view tag is the video file path.
					String videoPath = (String) imageViewPic.getTag();
					// Every file uses the same part name, video, so several videos arrive as
					// repeated parts.
					mpEntity.addPart("video", new FileBody(new File(videoPath)));
				}
			}

			// This must be set before execute, because the progress listener divides by it while
			// bytes are written.
			contentLength = mpEntity.getContentLength();
			httppost.setEntity(mpEntity);
			HttpResponse httpResponse = client.execute(httppost);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			// Only a 200 reply is parsed into videoResponse; any other code is logged and returns
			// null.
			if (statusCode == HttpStatus.SC_OK) {
				scontent = EntityUtils.toString(
						httpResponse.getEntity(), HTTP.UTF_8);
				HttpApi.fillObjectFromJson(activity.videoResponse, scontent);

				Log.i("AgainstSwindleActivity_V1", "postParam回复--scontent == "+ scontent);
			} else {
				Log.i("AgainstSwindleActivity_V1", "服务器返回错误码："
						+ httpResponse.getStatusLine().getStatusCode());
				Log.i("AgainstSwindleActivity_V1", "postParam回复--scontent == "+ EntityUtils.toString(
						httpResponse.getEntity(), HTTP.UTF_8));
			}
		} catch (Exception e) {
			// Failures are printed and null is returned, which the result step treats as a network
			// or file error.
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		
		return scontent;
	}

	protected void showVideoResult(String result) {
		progressDialog.dismiss();
		
		if (activity.videoResponse != null
				&& "ok".equals(activity.videoResponse.status)) {
			// 视频上传成功
			new UgcUploadTask(activity).execute(new String[0]);
		} else {
			// A non-null result whose status is neither ok nor no shows nothing beyond closing the
			// dialog.
			if (activity.videoResponse != null
					&& "no".equals(activity.videoResponse.status)) {
				// 上传失败
				ToastUtil.showToast(activity, activity.videoResponse.message);
			} else if (result == null) {
				// 网络或文件异常
				ToastUtil.showToast(activity, "视频上传失败！");
			}
		}
	}
	
	protected void updateVideoProgress(Integer... values) {
		int value = values[0];
		progressDialog.setProgress(value);
		// At 100 percent all bytes have been written but the reply is still pending, so the
		// message switches to the compressing text.
		if (value == 100) {
			// 压缩数据
			progressDialog.setMessage("视频压缩中...");
		}
	}

	// 供上传进度监听器调用
	void reportProgress(Integer[] values) {
		// Wrapper that lets the package-level progress listener reach the protected
		// publishProgress.
		publishProgress(values);
	}
	
	@Override
	protected String doInBackground(Object... params) {
		return postVideo((String[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showVideoResult((String) result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("视频上传中...");
		progressDialog.setCancelable(false);
		progressDialog.setButton("取消",
				new VideoUploadCancelListener(this));
		progressDialog.show();

		// Replaced before the background step, so only this attempt's reply can mark success.
		activity.videoResponse = new CommentVideoResponse();
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		updateVideoProgress((Integer[]) values);
	}
	
}
