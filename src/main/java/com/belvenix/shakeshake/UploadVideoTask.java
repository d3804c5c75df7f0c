/*
 * Uploads the report's videos in one multipart POST with a progress dialog, then starts
 * UploadPostTask if the server accepts them. The client field is shared by the worker thread and
 * the dialog's cancel button, so shutting its connections down from the UI aborts the running
 * post.
 */
package com.belvenix.shakeshake;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvenix.crypto.Encryptor;
import com.belvenix.response.CommentVideoResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ProgressMultipartEntity;
import com.belvenix.util.ToastUtil;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.client.HttpClient;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

/** 报料视频上传到视频服务器，成功后由UploadPostTask提交报料（同AgainstSwindleActivity_V1的VideoUploadTask） */
class UploadVideoTask extends AsyncTask<String, Integer, String> {
	final UGCActivity_V1 activity;
	ProgressDialog progressDialog;
	HttpClient client;
	long contentLength;

	UploadVideoTask(UGCActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("视频上传中...");
		progressDialog.setCancelable(false);
		// 取消时中断上传
		progressDialog.setButton("取消", (dialog, which) -> client.getConnectionManager().shutdown());
		progressDialog.show();
		// A fresh response object, so onPostExecute reads only what this upload's post fills in.
		activity.commentResponse = new CommentVideoResponse();
	}

	@Override
	protected String doInBackground(String... params) {
		client = new DefaultHttpClient();
		try {
			ProgressMultipartEntity entity = new ProgressMultipartEntity(
					written -> publishProgress((int) (written * 100 / contentLength)));
			String q = "&action=postvideo&uid=" + AppPrefs.getLoginState(activity) + "&username=" + AppPrefs.getUserName(activity);
			entity.addPart("q", new StringBody(new Encryptor("ENCRYPTION_KEY_PLACEHOLDER").encrypt(q), Charset.forName("UTF-8")));
			// Every child but the last holds a video, and that thumbnail's tag is the file path.
			for (int i = 0; i < activity.videoContainer.getChildCount() - 1; i++) {
				ImageView video = (ImageView) ((FrameLayout) activity.videoContainer.getChildAt(i)).findViewById(R.id.imageViewPic);
				entity.addPart("video", new FileBody(new File((String) video.getTag())));
			}
			// Measured after every part is added and before the post writes its first byte.
			contentLength = entity.getContentLength();
			return UploadPostTask.post(client, "http://uploads.shake.example:8088/video/api_video.php", entity, activity.commentResponse);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after the post returns or throws; on an exception the result is null.
			client.getConnectionManager().shutdown();
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		progressDialog.setProgress(values[0]);
		if (values[0] == 100)
			progressDialog.setMessage("视频压缩中...");
	}

	@Override
	protected void onPostExecute(String result) {
		progressDialog.dismiss();
		// ok starts the report post, no shows the server's own message, and anything else shows
		// the generic failure toast.
		if ("ok".equals(activity.commentResponse.status))
			new UploadPostTask(activity).execute();
		else if ("no".equals(activity.commentResponse.status))
			ToastUtil.showToast(activity, activity.commentResponse.message);
		else
			ToastUtil.showToast(activity, "视频上传失败！");
	}
}
