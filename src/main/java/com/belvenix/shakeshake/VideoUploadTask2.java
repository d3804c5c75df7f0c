/*
 * Uploads the videos in BaomingActivity_V1's video strip in one multipart POST, then hands off to
 * PostProfileTask. onPreExecute shows a cancellable progress dialog and replaces
 * activity.videoUrlResponse. uploadVideo sends an encrypted "q" part holding the user's id and
 * name, adds each video file, and fills videoUrlResponse from the JSON reply.
 * VideoProgressListener reports percentages through reportProgress. onVideoResult starts the
 * profile submission only on an "ok" status, so the address and thumbnail in videoUrlResponse.data
 * are ready for it.
 */
package com.belvenix.shakeshake;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvenix.crypto.Encryptor;
import com.belvenix.response.VideoUrlResponse;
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

class VideoUploadTask2 extends AsyncTask<String, Integer, String> {
	ProgressDialog progressDialog;
	/**
	 * Total multipart size, set right before execute so VideoProgressListener can turn bytes into
	 * a percentage.
	 */
	long contentLength;
	final BaomingActivity_V1 activity;

	VideoUploadTask2(BaomingActivity_V1 activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		return uploadVideo(params);
	}

	// lets the upload progress listener publish progress from outside the task
	void reportProgress(Integer... values) {
		publishProgress(values);
	}

	/**
	 * Returns the reply body on HTTP 200, otherwise null, and ignores params. The finally block
	 * shuts the client down whatever happens.
	 */
	protected String uploadVideo(String... params) {
		String scontent = null;
		// 获取HttpClient对象
		HttpClient client = new DefaultHttpClient();
		// 获取HttpParams对象然后设置参数
		HttpParams httpParameters = client.getParams();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 180000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 180000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		// 获取HttpPost请求
		HttpPost post = new HttpPost(
				"http://upload.example:8088/video/api_video.php");

		try {
			ProgressMultipartEntity mpEntity;
			mpEntity = new ProgressMultipartEntity(new VideoProgressListener(
					this));

			// 得到上传视频的路径
			int videoCount = activity.videoContainer.getChildCount() - 1;
			String strTemp = "&action=postvideo&uid="
					+ AppPrefs.getLoginState(activity) + "&username="
					+ AppPrefs.getUserName(activity);
			Encryptor e3 = new Encryptor("YOUR_APP_KEY");
			String strTemp2 = e3.encrypt(strTemp);

			mpEntity.addPart("q", new StringBody(strTemp2, Charset
					.forName(HTTP.UTF_8)));

			if (videoCount > 0) {
				for (int i = 0; i < videoCount; i++) {
					FrameLayout frameLayout = (FrameLayout) activity.videoContainer
							.getChildAt(i);
					ImageView imageView = (ImageView) frameLayout
							.findViewById(R.id.imageViewPic);
					// The file path comes from the ImageView's tag, not from the FrameLayout tag
					// that the remove listener reads. Every video shares the part name "video".
					String fileName = (String) imageView.getTag();
					mpEntity.addPart("video",
							new FileBody(new File(fileName)));
				}
			}
			// contentLength is read before execute because the progress callbacks fired while
			// sending divide by it.
			contentLength = mpEntity.getContentLength();
			post.setEntity(mpEntity);

			HttpResponse response = client.execute(post);

			// On 200, image and encode_file are read from data right away. If data is missing,
			// that throws into the catch below after scontent was already set.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				scontent = EntityUtils.toString(response.getEntity(), "utf-8");
				HttpApi.fillObjectFromJson(activity.videoUrlResponse, scontent);
				String image = activity.videoUrlResponse.data.image;
				String encode_file = activity.videoUrlResponse.data.encode_file;
				System.out.println("image==========" + image);
				System.out.println("encode_file==========" + encode_file);
				Log.i("BaomingActivity_V1", "postParam回复--scontent == " + scontent);
			} else {
				Log.i("BaomingActivity_V1", "服务器返回错误码：" + response.getStatusLine().getStatusCode());
				scontent = EntityUtils.toString(response.getEntity(), "utf-8");
				Log.i("BaomingActivity_V1", "postParam回复--scontent == " + scontent);
				scontent = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return scontent;
	}

	@Override
	protected void onPostExecute(String result) {
		onVideoResult(result);
	}

	/**
	 * At 100 percent every byte has been written but the reply is still pending, so the dialog
	 * switches to a second message while the server works.
	 */
	protected void onVideoProgress(Integer[] values) {
		int i = values[0];
		progressDialog.setProgress(i);
		if(i == 100){
			progressDialog.setMessage("视频压缩中...");
		}
	}

	/**
	 * The result string is ignored. Status "ok" chains into PostProfileTask, "no" shows the
	 * server's message, and any other status shows a fixed failure text.
	 */
	protected void onVideoResult(String result) {
		progressDialog.dismiss();
		if (activity.videoUrlResponse != null && "ok".equals(activity.videoUrlResponse.status)) {
			// video url has been stored in videoUrlResponse object
			new PostProfileTask(activity).execute();
		} else if (activity.videoUrlResponse != null && "no".equals(activity.videoUrlResponse.status)) {
			ToastUtil.showToast(activity, activity.videoUrlResponse.message);
		} else {
			ToastUtil.showToast(activity, "视频上传失败！");
		}
	}

	/**
	 * Runs on the UI thread before uploadVideo. The new videoUrlResponse keeps a reply from an
	 * earlier attempt from triggering the profile step.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// start of video upload
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("视频上传中...");
		// The back key cannot close the dialog, so cancelling goes through the button and
		// CancelVideoListener.
		progressDialog.setCancelable(false);
		progressDialog.setButton("取消", new CancelVideoListener(this));
		progressDialog.show();
		activity.videoUrlResponse = new VideoUrlResponse();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// update the progress in the dialog
		onVideoProgress(values);
	}

}
