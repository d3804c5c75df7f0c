/*
 * Submits BaomingActivity_V1's signup form as one multipart POST on a background thread.
 * onPreExecute shows a cancellable horizontal progress dialog and replaces
 * activity.baomingResponse with a new object. uploadProfileForm builds an encrypted query string
 * from the form fields and login data, attaches recordings and pictures, and fills baomingResponse
 * from the JSON reply. ProfileProgressListener turns written bytes into percentages through
 * reportProgress, and onProfileResult finishes the activity only on an "ok" status.
 * VideoUploadTask2 starts this task only after its own status is "ok", so videoUrlResponse is
 * filled by then.
 */
package com.belvenix.shakeshake;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvenix.crypto.Encryptor;
import com.belvenix.response.Baoming2Response;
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

class PostProfileTask extends AsyncTask<String, Integer, String> {
	/**
	 * Created in onPreExecute on the UI thread; CancelProfileListener dismisses it as well.
	 */
	ProgressDialog progressDialog;
	/**
	 * Total multipart size, set just before the request runs so ProfileProgressListener can divide
	 * by it. It stays 0 until then.
	 */
	long contentLength;
	final BaomingActivity_V1 activity;

	PostProfileTask(BaomingActivity_V1 activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		return uploadProfileForm(params);
	}

	// lets the upload progress listener publish progress from outside the task
	void reportProgress(Integer... values) {
		publishProgress(values);
	}

	/**
	 * Returns the reply body on HTTP 200, otherwise null, and ignores params. An exception is
	 * printed, and whatever scontent holds at that point is returned, so a body that was already
	 * read comes back even if a later step threw. The finally block shuts the client down in every
	 * case.
	 */
	protected String uploadProfileForm(String... params) {
		String scontent = null;
		// 将用户的信息POST到服务器
		// 获取HttpClient对象
		HttpClient client = new DefaultHttpClient();
		// 获取HttpParams对象然后设置参数
		HttpParams httpParameters = client.getParams();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 180000;
		// Both timeouts are 180000 ms, three minutes: one for connecting and one for each wait on
		// data.
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 180000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		// 获取HttpPost请求
		HttpPost post = new HttpPost(
				"http://api.example/peopleservice/danqinmama/index.php");

		try {
			// 添加参数
			ProgressMultipartEntity mpEntity;
			mpEntity = new ProgressMultipartEntity(new ProfileProgressListener(
					this));
			// Every recordContainer child is sent. pictureCount leaves out the last picture child,
			// as the remove listeners do.
			int recordCount = activity.recordContainer.getChildCount();
			int pictureCount = activity.pictureContainer.getChildCount() - 1;

			// Fields are joined as &name=value pairs, and each value is trimmed and appended as it
			// stands. time_str is the current time in epoch milliseconds. Example: a phone entry "
			// 123 " goes out as &telephone=123.
			String strTemp = "&source=yaoyiyao&mod=m&ac=signup"
					+ "&cflag=" + AppPrefs.getCflag(activity) + "&time_str="
					+ Long.toString(System.currentTimeMillis())
					+ "&username="
					+ AppPrefs.getUserName(activity)
					+ "&uid="
					+ AppPrefs.getLoginState(activity)
					+ "&telephone=" + activity.phoneEdit.getText().toString().trim() + "&truename="
					+ activity.trueNameEdit.getText().toString().trim() + "&age=" + activity.ageEdit.getText().toString().trim() + "&marriage="
					+ activity.marriageEdit.getText().toString().trim() + "&children=" + activity.childrenEdit.getText().toString().trim() + "&address="
					+ activity.addressEdit.getText().toString().trim() + "&introduction=" + activity.introductionEdit.getText().toString().trim()
					+ "&videotitle=" + activity.videoTitleEdit.getText().toString().trim();
			// The video address and thumbnail are added only when the video strip holds an entry
			// beyond its trailing slot and a video upload has already filled data.
			if (activity.videoContainer.getChildCount() - 1 > 0) {
				if (activity.videoUrlResponse != null
						&& activity.videoUrlResponse.data != null) {
					strTemp += "&videoaddr="
							+ activity.videoUrlResponse.data.encode_file;
					strTemp += "&videothumb="
							+ activity.videoUrlResponse.data.image;
				}
			}
			// The whole query string travels encrypted as the single "q" text part; no form field
			// is sent as a separate plain part.
			Encryptor e3 = new Encryptor("YOUR_APP_KEY");
			System.out.println("strTemp==========" + strTemp);
			String strTemp2 = e3.encrypt(strTemp);

			mpEntity.addPart("q", new StringBody(strTemp2, Charset
					.forName(HTTP.UTF_8)));
			if (recordCount > 0) {
				for (int i = 0; i < recordCount; i++) {
					FrameLayout frameLayout = (FrameLayout) activity.recordContainer
							.getChildAt(i);
					// A record tag holds the file path itself, and each file goes out as part
					// record0, record1 and so on.
					String fileName = (String) frameLayout.getTag();
					System.out
							.println(fileName
									+ "========================================");
					mpEntity.addPart("record" + i, new FileBody(new File(
							fileName)));
				}
			}
			if (pictureCount > 0) {
				for (int i = 0; i < pictureCount; i++) {
					FrameLayout frameLayout = (FrameLayout) activity.pictureContainer
							.getChildAt(i);
					String fileName = (String) frameLayout.getTag();
					// Example: the tag "p1" looks for ugcDir + "p1.jpg". If that file is missing,
					// the path kept in the ImageView's tag is sent instead. Parts are named pic0,
					// pic1 and so on.
					String imageFilePath = activity.ugcDir + fileName + ".jpg";
					File imageFile = new File(imageFilePath);
					if (!imageFile.exists()) {
						// there may be whatever original file, if not a
						// local one,use the network one
						ImageView imageView = (ImageView) frameLayout
								.findViewById(R.id.imageViewPic);
						imageFilePath = (String) imageView.getTag();
					}
					System.out
							.println("image file path=========================="
									+ imageFilePath);
					mpEntity.addPart("pic" + i, new FileBody(new File(
							imageFilePath)));
				}
			}

			// 设置参数到请求对象中
			contentLength = mpEntity.getContentLength();
			// contentLength is read before execute because the progress callbacks fired while
			// sending divide by it.
			post.setEntity(mpEntity);

			HttpResponse response = client.execute(post);

			// Only a 200 status fills baomingResponse. For any other code the body is logged and
			// dropped, and the object created in onPreExecute stays unfilled.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				scontent = EntityUtils.toString(response.getEntity(), "utf-8");
				HttpApi.fillObjectFromJson(activity.baomingResponse, scontent);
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
		// display the result, and end this activity
		onProfileResult(result);
	}

	/**
	 * values[0] is the percentage computed by ProfileProgressListener.
	 */
	protected void onProfileProgress(Integer[] values) {
		int i = values[0];
		progressDialog.setProgress(i);
	}

	/**
	 * The result string is not consulted; the outcome comes from baomingResponse. On "ok" the
	 * server message is shown, the draft cleared and the activity finished. Any other status shows
	 * the server message, or a fixed failure text when that message is null.
	 */
	protected void onProfileResult(String result) {
		progressDialog.dismiss();
		if (activity.baomingResponse != null && "ok".equals(activity.baomingResponse.status)) {
			ToastUtil.showToast(activity, activity.baomingResponse.message);
			activity.suppressSave = true;
			activity.clearDraft();
			activity.finish();
		} else if (activity.baomingResponse != null) {
			ToastUtil.showToast(activity, activity.baomingResponse.message != null
					? activity.baomingResponse.message : "报名失败！");
		}
	}

	/**
	 * Runs on the UI thread before doInBackground. The new baomingResponse keeps a reply from an
	 * earlier attempt from deciding this attempt's outcome.
	 */
	@Override
	protected void onPreExecute() {
		// start of pre-profile
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("报名进行中...");
		// The back key cannot close the dialog, so cancelling goes through the button and
		// CancelProfileListener.
		progressDialog.setCancelable(false);
		progressDialog.setButton("取消", new CancelProfileListener(this));
		progressDialog.show();
		activity.baomingResponse = new Baoming2Response();
	}

	/**
	 * Values passed to publishProgress by reportProgress arrive here on the UI thread.
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		// update the progress in the dialog
		onProfileProgress(values);
	}

}
