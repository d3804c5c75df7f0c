/*
 * Uploads a report from the report screen as a multipart POST in the background, while a progress
 * dialog with a cancel button shows the percentage done. onPreExecute shows the dialog and resets
 * the activity's uploadResponse. The background step reads the phone and text inputs, signs a
 * query, attaches the video and picture files, sends the request and fills uploadResponse from the
 * JSON reply. onUploadFinished then shows the outcome and, on success, marks the activity
 * uploaded, clears the draft and finishes the activity. Progress flows from
 * UploadProgressListener5 through reportProgress to the dialog.
 */
package com.belvenix.shakeshake;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.FrameLayout;

import com.belvenix.crypto.Encryptor;
import com.belvenix.response.UploadUGCResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ProgressMultipartEntity;
import com.belvenix.util.ToastUtil;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/** 随手拍上传异步任务 **/
class UploadUgcTask extends AsyncTask<String, Integer, String> {
	final UGCActivity activity;
	/**
	 * Created in onPreExecute, then dismissed either in onUploadFinished or by
	 * UploadCancelListener4.
	 */
	ProgressDialog dialog;
	/**
	 * Total size of the multipart body, set before sending so the progress listener can turn byte
	 * counts into percentages.
	 */
	long contentLength;

	UploadUgcTask(UGCActivity uGCActivity) {
		activity = uGCActivity;
	}

	@Override
	protected String doInBackground(String... params) {
		return uploadReport(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onUploadFinished(result);
	}

	@Override
	protected void onPreExecute() {
		dialog = new ProgressDialog(activity);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMessage("报料上传中...");
		dialog.setCancelable(false);
		// setCancelable(false) blocks dismissal by the back key, so this button is the only way to
		// stop the upload.
		dialog.setButton("取消", new UploadCancelListener4(this));
		dialog.show();
		// 初始化对象
		activity.uploadResponse = new UploadUGCResponse();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	// 供上传进度监听器发布进度（publishProgress仅子类可调用）
	void reportProgress(Integer... values) {
		publishProgress(values);
	}

	/**
	 * Returns the raw reply text only for an HTTP 200 response, and null for any other status or
	 * for any exception.
	 */
	protected String uploadReport(String[] params) {
		String result = null;
		// 客户端对象
		HttpClient httpClient = new DefaultHttpClient();
		// 设置连接及响应超时
		HttpParams httpParams = httpClient.getParams();
		// The connection timeout and the read timeout are both 3 * 60 * 1000 ms, which is three
		// minutes.
		httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
				3 * 60 * 1000);
		httpParams
				.setParameter(CoreConnectionPNames.SO_TIMEOUT, 3 * 60 * 1000);
		// 请求对象，设置URL地址
		HttpPost httpPost = new HttpPost(
				"http://shake.example/plugin.php?id=demo_shake:api_get_baoliao_post");
		try {
			// 创建可追踪上传进度的MultipartEntity对象
			ProgressMultipartEntity mpEntity = new ProgressMultipartEntity(
					new UploadProgressListener5(this));
			// 获取需上传的信息
			activity.phoneNumber = activity.phoneInput
					.getText().toString().trim();
			activity.content = activity.contentInput
					.getText().toString().trim();
			// 获取需上传的文件
			int vc = activity.recordContainer
					.getChildCount();
			// 图片容器含先前添加的uploader视图，需排除，故详细数量为总数-1
			int pc = activity.pictureContainer
					.getChildCount() - 1;
			// 签名原文
			String encrypted = "source=yaoyiyao" + "&cflag="
					+ AppPrefs.getCflag(activity) + "&time_str="
					+ Long.toString(System.currentTimeMillis());
			// With a stored login state of 0 or more, the username is appended. Otherwise the
			// trimmed phone number is appended as tel, but only when it is non-empty.
			if (AppPrefs.getLoginState(activity) >= 0) {
				encrypted += "&username=" + AppPrefs.getUserName(activity);
			} else {
				// 手机号码
				if (activity.phoneNumber != null
						&& !"".equals(activity.phoneNumber)) {
					encrypted += "&tel=" + activity.phoneNumber;
				}
			}
			// 签名结果
			Encryptor encryptor = new Encryptor("ENCRYPTION_KEY_PLACEHOLDER");
			// The signed query travels as the single q part. The text content is added only when
			// it is non-empty.
			encrypted = encryptor.encrypt(encrypted);
			// 添加签名参数
			mpEntity.addPart("q", new StringBody(encrypted, Charset
					.forName(HTTP.UTF_8)));
			if (activity.content != null
					&& !"".equals(activity.content)) {
				// 添加文字内容
				mpEntity.addPart("content", new StringBody(activity.content, Charset
						.forName(HTTP.UTF_8)));
			}
			// Videos are sent as record0, record1, and so on, each using the frame's tag directly
			// as the file path.
			if (vc > 0) {
				// 增加多个视频
				for (int i = 0; i < vc; i++) {
					FrameLayout fl = (FrameLayout) activity.recordContainer
							.getChildAt(i);
					String tag = (String) fl.getTag();
					mpEntity.addPart("record" + i, new FileBody(new File(tag)));
				}
			}
			// Pictures are sent as pic0, pic1, and so on, from ugcDir + tag + ".jpg". The loop
			// reads children 0 to pc - 1, so the extra non-picture child has to be the last one.
			if (pc > 0) {
				// 增加多张图片
				for (int i = 0; i < pc; i++) {
					FrameLayout fl = (FrameLayout) activity.pictureContainer
							.getChildAt(i);
					String tag = (String) fl.getTag();
					String fnB = new StringBuilder(
							String.valueOf(activity.ugcDir))
							.append(tag).append(".jpg").toString();
					mpEntity.addPart("pic" + i, new FileBody(new File(fnB)));
				}
			}
			// Measured before execute, so the total is known before the first bytes are reported.
			contentLength = mpEntity.getContentLength();
			// 使用可追踪上传进度的MultipartEntity对象
			httpPost.setEntity(mpEntity);
			// 发起Post请求
			HttpResponse httpResp = httpClient.execute(httpPost);
			// Only a 200 response fills uploadResponse. Any other status leaves it as the empty
			// object from onPreExecute, and result stays null.
			if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 读取请求响应
				HttpEntity httpEntity = httpResp.getEntity();
				result = EntityUtils.toString(httpEntity, "utf-8");
				HttpApi.fillObjectFromJson(activity.uploadResponse,
						result);
				Log.i("UGCActivity", "postParam回复--scontent == " + result);
			} else {
				Log.i(
						"UGCActivity",
						"服务器返回错误码："
								+ httpResp.getStatusLine().getStatusCode());
				// The error body is consumed so the connection is released before shutdown.
				HttpEntity errorEntity = httpResp.getEntity();
				if (errorEntity != null) {
					errorEntity.consumeContent();
				}
			}
		} catch (Exception e) {
			// Any failure is only printed. Whatever uploadResponse holds then decides what
			// onUploadFinished shows.
			e.printStackTrace();
		} finally {
			// Runs on every path; each upload builds its own client, so its connections are closed
			// here.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	protected void onUploadFinished(String result) {
		dialog.dismiss();
		// After a non-200 reply, the fresh response has no "ok" status, so the fallback failure
		// text is shown unless message is non-null. A null uploadResponse shows no message at all.
		if (activity.uploadResponse == null
				|| !"ok".equals(activity.uploadResponse.status)) {
			if (activity.uploadResponse != null) {
				// 提示信息
				ToastUtil.showToast(activity, activity.uploadResponse.message != null
						? activity.uploadResponse.message : "报料上传失败！");
			}
			return;
		}
		// On success, uploaded is set before clearDraft and finish, so it is already true while
		// those run.
		ToastUtil.showToast(activity, activity.uploadResponse.message);
		// 设置上传完成标识
		activity.uploaded = true;
		// 提交完成，清除草稿
		activity.clearDraft();
		activity.finish();
	}

	protected void updateProgress(Integer[] values) {
		// Only the first value is used; it is the percentage computed by UploadProgressListener5.
		dialog.setProgress(values[0]);
	}
}
