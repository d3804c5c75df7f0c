/*
 * Uploads the chosen video as the first step of submitting the registration form, then hands off
 * to RegisterTask. onPreExecute shows a cancellable progress dialog and stores a fresh
 * VideoUrlResponse on the activity; postVideo encrypts the user query, attaches the video files
 * and sends them in the background while VideoUploadProgressListener3 reports bytes;
 * onVideoUploadResult starts RegisterTask on an "ok" status, and that task reads the image and
 * encode_file values stored here.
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
import org.apache.http.util.EntityUtils;

@SuppressWarnings("FieldCanBeLocal")
class VideoUploadTask4 extends AsyncTask<String, Integer, String> {

	final BaomingYueCeActivity_V1 activity;
	/**
	 * Body size in bytes, set before the request runs so the progress listener can compute
	 * percentages.
	 */
	long contentLength;
	ProgressDialog progressDialog;

	VideoUploadTask4(BaomingYueCeActivity_V1 a) {
		this.activity = a;
	}


	@Override
	protected String doInBackground(String... params) {
		return postVideo(params);
	}

	@Override
	protected void onPostExecute(String ret) {
		onVideoUploadResult(ret);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("视频上传中...");
		progressDialog.setCancelable(false);
		progressDialog.setButton("取消", new VideoUploadCancelListener3(this));
		progressDialog.show();
		activity.videoUrlResponse = new VideoUrlResponse();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateVideoProgress(values);
	}

	// 供上传进度监听器发布进度
	void reportProgress(Integer progress) {
		// Wraps the protected publishProgress for the listener on the upload thread; values reach
		// updateVideoProgress on the UI thread.
		publishProgress(progress);
	}

	protected void updateVideoProgress(Integer... values) {
		int progress = values[0];
		progressDialog.setProgress(progress);
		// At 100 every byte has been written but the reply is still pending, so the dialog text
		// switches to the compression notice while it stays open.
		if (progress == 100) {
			progressDialog.setMessage("视频压缩中...");
		}
	}

	
    protected String postVideo(String... params) {
	String postString = null;
	HttpClient client = new DefaultHttpClient();
	HttpParams httpParameters = client.getParams();
	HttpConnectionParams.setConnectionTimeout(httpParameters, 180000);
	HttpConnectionParams.setSoTimeout(httpParameters, 180000);
	String url = "http://files.shake.example:8088/video/api_video.php";
	HttpPost post = new HttpPost(url);
	HttpResponse response;
	String recContent = null;
	try {
	    ProgressMultipartEntity entity = new ProgressMultipartEntity(new VideoUploadProgressListener3(this));
	    // The last child of videoContainer is excluded, so 2 children mean one video.
	    int videoCount = activity.videoContainer.getChildCount() - 1;
	    // Only the action, uid and username are encrypted into part q; the video goes as a plain
	    // file part.
	    String strTemp = "&action=postvideo&uid=" + AppPrefs.getLoginState(activity)+ "&username=" + AppPrefs.getUserName(activity);
	    System.out.println("username====="+AppPrefs.getUserName(activity));
	    System.out.println("uid====="+AppPrefs.getLoginState(activity));
	    Encryptor enc = new Encryptor("YOUR_ENCRYPTION_KEY");
	    recContent = enc.encrypt(strTemp);
	    entity.addPart("q", new StringBody(recContent, Charset.forName("UTF-8")));
	    if (videoCount > 0) {
		for (int i = 0; i < videoCount; i++) {
		    FrameLayout container = (FrameLayout) activity.videoContainer.getChildAt(i);
		    // 取视频路径
		    ImageView pictureView = (ImageView) container.findViewById(R.id.imageViewPic);
		    String videoPath = (String) pictureView.getTag();
		    // Every video uses the same part name "video", so several files arrive as repeated
		    // parts.
		    entity.addPart("video", new FileBody(new File(videoPath)));
		}
	    }
	    // Measured after all parts are added so the listener's percentages cover the whole body.
	    contentLength = entity.getContentLength();
	    post.setEntity(entity);
	    response = client.execute(post);
	    int stateCode = response.getStatusLine().getStatusCode();
	    if (stateCode == HttpStatus.SC_OK) {
		postString = EntityUtils.toString(response.getEntity(), "utf-8");
		HttpApi.fillObjectFromJson(activity.videoUrlResponse, postString);
		String image = activity.videoUrlResponse.data.image;
		String encode_file = activity.videoUrlResponse.data.encode_file;
		System.out.println("image=========="+image);
		System.out.println("encode_file=========="+encode_file);
		Log.i("BaomingActivity_V1", "postParam回复--scontent == " + postString);
	    } else {
		Log.i("BaomingActivity_V1", "服务器返回错误码："+response.getStatusLine().getStatusCode());
		Log.i("BaomingActivity_V1", "postParam回复--scontent == " + EntityUtils.toString(response.getEntity(), "utf-8"));
	    }
	} catch (Exception e) {
	    // Errors are printed and swallowed; onVideoUploadResult then decides from whatever status
	    // the response holds.
	    e.printStackTrace();
	} finally {
	    client.getConnectionManager().shutdown();
	}
	return postString;
    }

    protected void onVideoUploadResult(String postString) // 检查视频上传结果
	{
	// Dismissed first so RegisterTask can show its own progress dialog in its place.
	progressDialog.dismiss();
	if (activity.videoUrlResponse != null && "ok".equals(activity.videoUrlResponse.status)) {
	    // Chains to the registration POST, which reads videoUrlResponse.data for its videoaddr and
	    // videothumb fields.
	    new RegisterTask(activity).execute();
	} else if (activity.videoUrlResponse != null && "no".equals(activity.videoUrlResponse.status)) {
	    ToastUtil.showToast(activity, activity.videoUrlResponse.message);
	} else {
	    // Any other status, including a response left unfilled after an error, shows a fixed
	    // failure message.
	    ToastUtil.showToast(activity, "视频上传失败！");
	}
    }
}
