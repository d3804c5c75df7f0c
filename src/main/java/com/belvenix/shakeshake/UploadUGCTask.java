/*
 * Uploads an anti-fraud report as a multipart POST while a horizontal progress dialog tracks it.
 * onPreExecute builds the dialog and an empty uploadResponse. The background step reads the phone
 * and content fields, encrypts the identity query into part "q", attaches each record and picture
 * file, sends the request, and fills uploadResponse from a 200 reply. Progress flows from the
 * entity's byte listener through postProgress and onProgressUpdate into the dialog. On "ok", the
 * result step marks the activity uploaded, cleans it up and finishes it.
 */
package com.belvenix.shakeshake;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.FrameLayout;

import com.belvenix.response.UploadUGCResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ProgressMultipartEntity;
import com.belvenix.util.ToastUtil;
import com.belvenix.crypto.Encryptor;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

class UploadUGCTask extends AsyncTask<String, Integer, String> {
	ProgressDialog progressDialog;
	/**
	 * Set from the entity's content length just before sending; UploadProgressListener2 divides by
	 * it.
	 */
	long totalLength;
	final AgainstSwindleActivity activity;

	UploadUGCTask(AgainstSwindleActivity swindleActivity) {
		activity = swindleActivity;
	}

	protected String uploadReport(String... params) {
		String postString = null;
		HttpClient postClient = new DefaultHttpClient();
		HttpParams param = postClient.getParams();
		// Both the connect and read timeouts are 180000 ms, which is three minutes each.
		param.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
		param.setParameter(CoreConnectionPNames.SO_TIMEOUT, 180000);
		HttpPost post = new HttpPost("http://shake.example/plugin.php?id=app_shake:api_get_anti_fraud_post");

		UploadProgressListener2 uPListener = new UploadProgressListener2(this);
		try {
			ProgressMultipartEntity requestParams = new ProgressMultipartEntity(uPListener);
			// The trimmed texts are kept on the activity as well as used to build this request.
			activity.phone = activity.phoneEdit.getText().toString().trim();
			activity.content = activity.contentEdit.getText().toString().trim();

			int uploadRecordCount = activity.recordContainer.getChildCount();
			// One less than the picture container's child count is used, so pictures are read from
			// indexes 0 to count-2; with 4 children, pic0 to pic2 are sent.
			int uploadPicCount = activity.picContainer.getChildCount() - 1;
			
			// 增加加密操作
			
			String urlStr = "source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity) + "&time_str=" + Long.toString(System.currentTimeMillis());
			// A login state of 0 or more sends the username; otherwise a non-empty phone is sent
			// as tel; with neither, only source, cflag and time_str go.
			if (AppPrefs.getLoginState(activity) >= 0) {
				urlStr += "&username=" + AppPrefs.getUserName(activity);
			} else if (null != activity.phone && !"".equals(activity.phone)) {
				urlStr += "&tel=" + activity.phone;
			}
			Encryptor encryptor = new Encryptor("YOUR_ENCRYPTION_KEY");
			// The whole query string is encrypted and travels as the single part "q".
			urlStr = encryptor.encrypt(urlStr);
			
			requestParams.addPart("q", new StringBody(urlStr, Charset.forName("UTF-8")));
			
			// The content part is left out when the text is empty.
			if (null != activity.content && !"".equals(activity.content)) {
				requestParams.addPart("content", new StringBody(activity.content, Charset.forName("UTF-8")));
			}
			if (uploadRecordCount > 0) {
				for (int i = 0; i < uploadRecordCount; i++) {
					FrameLayout record = (FrameLayout) activity.recordContainer.getChildAt(i);
					String recordPath = (String) record.getTag();
					// Parts are named by index, record0, record1 and so on, and each file path
					// comes from its frame's tag.
					requestParams.addPart("record" + i, new FileBody(
							new File(recordPath)));
				}
			}
			if (uploadPicCount > 0) {
				for (int i = 0; i < uploadPicCount; i++) {
					FrameLayout pic = (FrameLayout) activity.picContainer.getChildAt(i);
					String picName = (String) pic.getTag();
					// A picture's tag holds only the name, so the full-size picDir+name+".jpg" is
					// sent and the "s_" file is not.
					String picPath = activity.picDir + picName + ".jpg";
					requestParams.addPart("pic" + i, new FileBody(new File(
							picPath)));
				}
			}
			// The length is read before execute so the listener has its divisor by the time bytes
			// start going out.
			totalLength = requestParams.getContentLength();
			post.setEntity(requestParams);
			HttpResponse postResponse = postClient.execute(post);
			// Only a 200 reply is parsed; any other code returns null and leaves uploadResponse
			// with its empty fields.
			if (postResponse.getStatusLine().getStatusCode() == 200) {
				postString = EntityUtils.toString(postResponse.getEntity(),
						"utf-8");
				HttpApi.fillObjectFromJson(activity.uploadResponse, postString);
				Log.i("AgainstSwindleActivity", "postParam回复--scontent == " + postString);
				return postString;
			} else {
				Log.i("AgainstSwindleActivity", "服务器返回错误码："
						+ postResponse.getStatusLine().getStatusCode());
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// The finally block shuts the connection manager down after success, a bad status or
			// an exception alike.
			postClient.getConnectionManager().shutdown();
		}
	}

	protected void handleUploadResult(String result) {
		progressDialog.dismiss();
		// The returned string is not used; the outcome is read from uploadResponse, and a non-"ok"
		// reply shows its message or a fixed failure text.
		if (activity.uploadResponse != null
				&& "ok".equals(activity.uploadResponse.status)) {
			ToastUtil.showToast(activity,
					activity.uploadResponse.message);
			activity.uploaded = true;
			activity.cleanUp();
			activity.finish();
		} else if (activity.uploadResponse != null) {
			ToastUtil.showToast(activity, activity.uploadResponse.message != null
					? activity.uploadResponse.message : "报料上传失败！");
		}
	}

	/**
	 * progress[0] is the 0 to 100 percentage from UploadProgressListener2, which matches the
	 * dialog's default maximum of 100.
	 */
	protected void updateProgress(Integer... progress) {
		progressDialog.setProgress(progress[0]);
	}

	// lets the upload listener publish progress, publishProgress being protected
	void postProgress(Integer... progress) {
		publishProgress(progress);
	}

	@Override
	protected String doInBackground(String... params) {
		return uploadReport(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleUploadResult(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(
				activity);
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("报料上传中...");
		// Back presses cannot close the dialog, so its cancel button, wired to
		// UploadCancelListener, is the only way to stop the upload.
		progressDialog.setCancelable(false);
		progressDialog.setButton("取消",
				new UploadCancelListener(this));
		progressDialog.show();
		activity.uploadResponse = new UploadUGCResponse();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		updateProgress(progress);
	}
}
