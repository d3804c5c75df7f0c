/*
 * Submits a registration form as one multipart POST and reports the outcome. onPreExecute shows a
 * horizontal progress dialog and resets activity.registrationResponse. postRegistration encrypts
 * the form fields and stored login data into a "q" part, appends recorded audio and picture files,
 * and uploads them while BaomingSubmitProgressListener turns written bytes into percentages
 * through reportProgress. The reply is parsed into registrationResponse, and onRegistrationResult
 * then either clears the draft and closes the activity or shows an error. Video fields come from
 * an earlier VideoUploadTask3 reply, and that task starts this one after its own upload succeeds.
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
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/** 提交报名信息 */
class BaomingSubmitTask extends AsyncTask<String, Integer, String> {

	ProgressDialog progressDialog;
	/**
	 * Total multipart size in bytes, which the progress listener divides written bytes by.
	 */
	long contentLength;
	final BaomingXingFuLHCActivity activity;

	BaomingSubmitTask(BaomingXingFuLHCActivity activity) {
		this.activity = activity;
	}

	protected String postRegistration(String... params) {
		String scontent = null;

		// peopleservice的服务地址
		String url = "http://yao.videoportal.example/peopleservice/huodong/api_sing_baoming.php";

		//标准的Post传输
		HttpClient httpclient = new DefaultHttpClient();
        // 设置参数
        HttpParams params2 = httpclient.getParams();
        // 设置连接超时和 Socket 超时
        int timeout = 180000;// 连接180秒
        // Both limits are 180000 ms, that is 180 seconds to connect and 180 seconds between reads.
        HttpConnectionParams.setConnectionTimeout(params2, timeout);
        HttpConnectionParams.setSoTimeout(params2, timeout);//读取180秒
		HttpPost httppost = new HttpPost(url);

		try {
			// 带上传进度监听的Entity
			ProgressMultipartEntity entity = new ProgressMultipartEntity(
					new BaomingSubmitProgressListener(this));
			// Every child of recordContainer is sent, but the picture count leaves one child out,
			// so with 4 children in pictureContainer only indexes 0 to 2 are uploaded.
			int record_count = activity.recordContainer.getChildCount();
			int image_count = activity.pictureContainer.getChildCount() - 1;

			String strTemp = "&source=yaoyiyao&action=submit&cflag="
					+ AppPrefs.getCflag(activity)
					+ "&time_str="
					+ Long.toString(System.currentTimeMillis())
					+ "&username="
					+ AppPrefs.getUserName(activity)
					+ "&uid="
					+ AppPrefs.getLoginState(activity)
					+ "&truename="
					+ activity.trueNameEdit.getText().toString().trim()
					+ "&age="
					+ activity.ageEdit.getText().toString().trim()
					+ "&address="
					+ activity.addressEdit.getText().toString().trim()
					+ "&zhiye="
					+ activity.jobEdit.getText().toString().trim()
					+ "&telephone="
					+ activity.phoneEdit.getText().toString().trim()
					+ "&videotitle="
					+ activity.videoTitleEdit.getText().toString().trim();

			int video_count = activity.videoContainer.getChildCount() - 1;
			// The video address and thumbnail are added only when a video is listed and the upload
			// step's response data is present; otherwise the form is sent without them.
			if ((video_count > 0) && (activity.videoUrlResponse != null) && (activity.videoUrlResponse.data != null)) {
				strTemp += "&videoaddr=" + activity.videoUrlResponse.data.encode_file;
				strTemp += "&videothumb=" + activity.videoUrlResponse.data.image;
			}

			Encryptor en = new Encryptor("QUERY_CIPHER_KEY");
			System.out.println("strTemp==========" + strTemp);
			strTemp = en.encrypt(strTemp);

			StringBody sbody = new StringBody(strTemp, Charset.forName("UTF-8"));
			entity.addPart("q", sbody);

			/**
			 * 如果有语音文件
			 * */
			if (record_count > 0) {
				for (int m = 0; m < record_count; m++) {
					FrameLayout framelay = (FrameLayout) activity.recordContainer
							.getChildAt(m);
					String record_path = (String) framelay.getTag();
					File recordfile = new File(record_path);
					System.out.println(record_path
							+ "========================================");

					entity.addPart("record" + m, new FileBody(recordfile));
				}
			}

			/**
			 * 如果有图片文件
			 * */
			if (image_count > 0) {
				for (int m = 0; m < image_count; m++) {
					FrameLayout framelay = (FrameLayout) activity.pictureContainer
							.getChildAt(m);

					String image_path = (String) framelay.getTag();
					// A picture frame's tag holds a base name, so the large image is looked for as
					// userDir + name + ".jpg"; if that file does not exist, the path stored on the
					// frame's imageViewPic view is used instead.
					image_path=activity.userDir+image_path+".jpg";
					File imagefile=new File(image_path);
					boolean bln=false;
					bln=imagefile.exists()  ;
					if (bln==false){
						// 本地大图不存在时使用图片控件上记录的路径
						ImageView Pic_View = (ImageView) framelay
								.findViewById(R.id.imageViewPic);
						image_path=(String) Pic_View.getTag();
					}

					imagefile = new File(image_path);
					System.out
							.println("image file path=========================="
									+ image_path);

					entity.addPart("pic" + m, new FileBody(imagefile));
				}
			}

			// Must be set before execute starts writing, since each progress percentage is
			// computed from it; for example, 256000 of 1024000 bytes gives 25.
			contentLength = entity.getContentLength();

			httppost.setEntity(entity);
			HttpResponse response = httpclient.execute(httppost);

			// Only status 200 fills registrationResponse; any other code logs the body and returns
			// null.
			if (response.getStatusLine().getStatusCode() == 200) {
				scontent = EntityUtils.toString(response.getEntity(), "utf-8");
				HttpApi.fillObjectFromJson(activity.registrationResponse,
						scontent);// ======将返回的消息转换成实体
				Log.i("BaomingActivity_V1", "postParam回复--scontent == "
						+ scontent);
			} else {
				Log.i("BaomingActivity_V1", "服务器返回错误码："
						+ response.getStatusLine().getStatusCode());
				scontent = EntityUtils.toString(response.getEntity(), "utf-8");
				Log.i("BaomingActivity_V1", "postParam回复--scontent == "
						+ scontent);

				scontent = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("BaomingActivity_V1", "报名提交异常", e);
		} finally {
			// Runs on every path, exceptions included, so the client's connections are released.
			httpclient.getConnectionManager().shutdown();
		}
		return scontent;
	}

	protected void onRegistrationResult(String scontent) {
		progressDialog.dismiss();

		// On "ok" the draft is cleared and the activity finishes. A null body, from a non-200
		// reply or an exception before it was read, gives a generic failure toast. Otherwise the
		// server's message is shown.
		if ((activity.registrationResponse != null)
				&& "ok".equals(activity.registrationResponse.status)) {
			ToastUtil.showMsg(activity, activity.registrationResponse.message);
			activity.suspendSave = true;
			activity.clearDraft();
			activity.finish();
		} else if (scontent == null) {
			ToastUtil.showMsg(activity, "报名失败！");
		} else if (activity.registrationResponse != null) {
			ToastUtil.showMsg(activity, activity.registrationResponse.message);
		}
	}

	/**
	 * 设置上传进度
	 */
	protected void updateProgress(Integer... progress) {
		// progress[0] is a 0 to 100 percentage, which matches the dialog's default maximum of 100.
		progressDialog.setProgress(progress[0]);
	}

	/** 供上传进度监听发布进度 */
	void reportProgress(Integer... progress) {
		publishProgress(progress);
	}

	@Override
	protected String doInBackground(String... params) {
		return postRegistration(params);
	}

	@Override
	protected void onPostExecute(String scontent) {
		onRegistrationResult(scontent);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("报名进行中...");
		// Back and outside touches do not close the dialog, so its Cancel button is the only way
		// to stop the upload.
		progressDialog.setCancelable(false);
		progressDialog.setButton("取消", new BaomingSubmitCancelListener(this));
		progressDialog.show();

		// A fresh object on each run means onRegistrationResult never reads a status left over
		// from an earlier submission.
		activity.registrationResponse = new Baoming2Response();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		updateProgress(progress);
	}
}
