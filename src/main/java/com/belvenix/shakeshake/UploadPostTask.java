/*
 * Uploads a UGCActivity_V1 tip-off as one multipart POST behind a horizontal progress dialog.
 * doInBackground collects the encrypted query, the optional text, each recording and each
 * compressed picture, measures the total length, and sends everything through post().
 * onProgressUpdate moves the bar. onPostExecute reports the outcome and, on an "ok" status, clears
 * the draft and closes the form. The response object is created in onPreExecute and filled from
 * the JSON reply inside post().
 */
package com.belvenix.shakeshake;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.FrameLayout;

import com.belvenix.crypto.Encryptor;
import com.belvenix.response.UploadUGCResponse;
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
import org.apache.http.util.EntityUtils;

/**
 * 报料提交：文字、手机号（未登录时）、录音record0..、图片pic0..，及UploadVideoTask已上传视频的地址和封面
 * （同AgainstSwindleActivity_V1的UgcUploadTask）；成功后清除草稿并关闭页面
 */
class UploadPostTask extends AsyncTask<String, Integer, String> {
	final UGCActivity_V1 activity;
	ProgressDialog progressDialog;
	/**
	 * Total body size, set after every part is added and before sending; it is the divisor for the
	 * progress percentage.
	 */
	long contentLength;

	UploadPostTask(UGCActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("报料上传中...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		activity.uploadResponse = new UploadUGCResponse();
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			ProgressMultipartEntity entity = new ProgressMultipartEntity(
					written -> publishProgress((int) (written * 100 / contentLength)));
			String q = "source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity) + "&time_str=" + System.currentTimeMillis();
			// A logged-in user is identified by name. Otherwise the phone is sent, and only when
			// one was entered.
			if (AppPrefs.getLoginState(activity) >= 0)
				q += "&username=" + AppPrefs.getUserName(activity);
			else if (activity.phone != null && !"".equals(activity.phone))
				q += "&tel=" + activity.phone;
			// More than one child means a video sits before the add button. Its address and
			// thumbnail come from commentResponse.data rather than being uploaded here.
			if (activity.videoContainer.getChildCount() - 1 > 0 && activity.commentResponse != null && activity.commentResponse.data != null)
				q += "&videoaddr=" + activity.commentResponse.data.encode_file + "&videothumb=" + activity.commentResponse.data.image;
			entity.addPart("q", new StringBody(new Encryptor("ENCRYPTION_KEY_PLACEHOLDER").encrypt(q), Charset.forName("UTF-8")));
			if (activity.content != null && !"".equals(activity.content))
				entity.addPart("content", new StringBody(activity.content, Charset.forName("UTF-8")));
			for (int i = 0; i < activity.recordContainer.getChildCount(); i++)
				entity.addPart("record" + i, new FileBody(new File((String) activity.recordContainer.getChildAt(i).getTag())));
			// The last child is the add button and is skipped. Each tag is an item name, so pic0
			// onward are the compressed name.jpg files, not the s_ thumbnails.
			for (int i = 0; i < activity.pictureContainer.getChildCount() - 1; i++) {
				FrameLayout picture = (FrameLayout) activity.pictureContainer.getChildAt(i);
				entity.addPart("pic" + i, new FileBody(new File(activity.ugcDir + picture.getTag() + ".jpg")));
			}
			contentLength = entity.getContentLength();
			HttpClient client = new DefaultHttpClient();
			try {
				return post(client, "http://shake.example/plugin.php?id=cutv_shake:api_get_baoliao_post", entity, activity.uploadResponse);
			} finally {
				// Runs whether post returns or throws, and releases the client's connections.
				client.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after any exception. A null result makes onPostExecute show the generic failure
		// text unless the response carries a message.
		return null;
	}

	/** Posts entity to url (3 minute timeouts); a 200 answer fills into and is returned, else null. */
	static String post(HttpClient client, String url, ProgressMultipartEntity entity, Object into) throws Exception {
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 180000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 180000);
		HttpPost post = new HttpPost(url);
		post.setEntity(entity);
		HttpResponse response = client.execute(post);
		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
			return null;
		String result = EntityUtils.toString(response.getEntity(), "utf-8");
		HttpApi.fillObjectFromJson(into, result);
		return result;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		progressDialog.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		progressDialog.dismiss();
		// A server message, if present, takes the place of the generic failure text and is shown
		// even when the upload succeeded.
		if (activity.uploadResponse.message != null)
			ToastUtil.showToast(activity, activity.uploadResponse.message);
		else if (result == null)
			ToastUtil.showToast(activity, "报料上传失败！");
		if ("ok".equals(activity.uploadResponse.status)) {
			// 提交完成：不再保存草稿，并清除草稿
			activity.skipAutoSave = true;
			activity.clearDraft();
			activity.finish();
		}
	}
}
