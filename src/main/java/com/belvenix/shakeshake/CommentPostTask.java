/*
 * Uploads a comment, with its attached pictures, as one multipart POST and reports the outcome on
 * the comment screen. onPreExecute shows a horizontal progress dialog and resets
 * activity.response. doInBackground then builds and sends the request, while
 * CommentPostProgressListener calls reportProgress as bytes are written, which drives
 * updateProgress on the UI thread. The parsed reply is written into activity.response, which
 * handleResult reads after closing the dialog.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.FrameLayout;

import com.belvenix.crypto.Encryptor;
import com.belvenix.response.CommentResponse;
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
import org.apache.http.util.EntityUtils;

class CommentPostTask extends AsyncTask<String, Integer, String> {
	final CommentActivity activity;
	/**
	 * Created in onPreExecute; CommentPostCancelListener and handleResult both dismiss it.
	 */
	ProgressDialog progressDialog;
	long totalLength;//文件总长度
	CommentPostTask(CommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("上传中...");
		progressDialog.setCancelable(false);
		progressDialog.setButton("取消", new CommentPostCancelListener(this));
		progressDialog.show();
		// A fresh response object for each run, so a status left from an earlier post is never
		// read by handleResult.
		activity.response = new CommentResponse();
	}
	
	@Override
	protected String doInBackground(String... params) {
		return postComment(params);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	// Lets the byte count listener publish progress from the worker thread.
	void reportProgress(int progress) {
		publishProgress(progress);
	}

	protected String postComment(String... params) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpParams httpParameters = httpClient.getParams();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 180000;
		// 180000 ms is three minutes, used for both the connect timeout and the read timeout.
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 180000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		HttpPost httpPost = null;
		// Type 0 selects the first endpoint; every other value selects the second.
		if (activity.type == 0) {
			httpPost = new HttpPost("http://yao.shake.example/plugin.php?id=cutv_shake:api_get_weiba_post");
		} else {
			httpPost = new HttpPost("http://yao.shake.example/plugin.php?id=cutv_shake:api_host_post");
		}

		String strResult = null;
		try {
			ProgressMultipartEntity entity = new ProgressMultipartEntity(new CommentPostProgressListener(this));
			// The last child of picContainer is left out of the count, and the loop reads children
			// 0 to picCount-1. With only one child, picCount is 0 and no file part is added.
			int picCount = activity.picContainer.getChildCount() - 1;
			String post = "&source=yaoyiyao&cflag="+AppPrefs.getCflag(activity)+ "&time_str="+Long.toString(System.currentTimeMillis())+"&username="+AppPrefs.getUserName(activity)+"&fid="+activity.itemId+"&subject="+activity.title+"&message="+activity.content;
			Encryptor mc = new Encryptor("ENCRYPTION_KEY_PLACEHOLDER");
			String pp = mc.encrypt(post);
			// All text fields travel inside this one encrypted, UTF-8 part named q.
			entity.addPart("q", new StringBody(pp,Charset.forName("UTF-8")));

			if (picCount > 0) {
				String imagePath = null;
				for (int i = 0; i < picCount; ++i) {
					// Each picture frame's tag holds a base file name; for example, tag "a1"
					// becomes photoDir + "a1.jpg", sent as part pic0, pic1 and so on by index.
					imagePath = (String) ((FrameLayout) activity.picContainer.getChildAt(i)).getTag();
					imagePath = activity.photoDir+imagePath+".jpg";
					File file = new File(imagePath);
					entity.addPart("pic"+i, new FileBody(file));
				}
			}
			// Read before execute so the progress listener has its denominator while the body is
			// being written.
			totalLength = entity.getContentLength();
			httpPost.setEntity(entity);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// Only status 200 reads and parses the body. Any other status, or an exception,
			// returns null and leaves activity.response as created in onPreExecute.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				strResult = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
				HttpApi.fillObjectFromJson(activity.response, strResult);
				Log.i("CommentActivity", "postParam回复--scontent == " + strResult);
			} else {
				Log.i("CommentActivity", "服务器返回错误码：" + httpResponse.getStatusLine().getStatusCode());
				strResult = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on failure, so the client's connections are released either way.
			httpClient.getConnectionManager().shutdown();
		}
		return strResult;
	}

	protected void updateProgress(Integer... values) {
		progressDialog.setProgress(values[0]);
	}

	protected void handleResult(String result) {
		progressDialog.dismiss();
		// "ok" shows the server message, returns RESULT_OK with the status and finishes the
		// screen. "no" shows the server message and keeps the screen open. Anything else shows a
		// generic failure toast.
		if (activity.response != null && "ok".equals(activity.response.status)) {
			ToastUtil.show(activity, activity.response.message);
			Intent intent = new Intent();
			intent.putExtra("status", activity.response.status);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else if (activity.response != null && "no".equals(activity.response.status)) {
			ToastUtil.show(activity, activity.response.message);
		} else {
			ToastUtil.show(activity, "上传失败！");
		}
	}
}
