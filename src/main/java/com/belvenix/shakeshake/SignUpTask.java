/*
 * Uploads the sign-up form and its photos as one multipart POST while a horizontal dialog shows
 * the upload percentage. onPreExecute opens the dialog and gives the activity a fresh response
 * object. doInBackground encrypts the form fields, attaches each photo, sends the request and
 * fills the response from the reply. onPostExecute closes the dialog and reports the result.
 * Progress flows from the entity through UploadProgressListener to reportProgress and
 * onProgressUpdate, which divide by totalLength, so totalLength is set before the request is sent.
 */
package com.belvenix.shakeshake;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvenix.crypto.Encryptor;
import com.belvenix.response.BaomingyueceResponse;
import com.belvenix.shakewatchhnjs.R;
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

	class SignUpTask extends AsyncTask
	{

		/**
		 * Created in onPreExecute, and dismissed either in showResult or by the cancel button.
		 */
		ProgressDialog progressDialog;

		final YueCeActivity activity;
		
		/**
		 * Runs on the background thread. It returns the reply body only for HTTP 200 and null
		 * otherwise.
		 */
		protected String submitForm(Object[] as) {
			String s = null;
			HttpClient httpClient = new DefaultHttpClient();
			HttpParams httpParams = httpClient.getParams();
			// Connect and read timeouts are three minutes each.
			HttpConnectionParams.setConnectionTimeout(httpParams, 180000);
			HttpConnectionParams.setSoTimeout(httpParams, 180000);
			HttpPost httpPost = new HttpPost("http://yao.tvapp.example/peopleservice/huodong/fangyan_baoming.php");
			
			ProgressMultipartEntity mpEntity;
			int childCount;
			String paramString;
			Encryptor encryptor;
			try {
				mpEntity = new ProgressMultipartEntity(
						new UploadProgressListener(this));

				// The last child of the photo container is left out, and the children before it
				// are the photo frames: 4 children give 3 photos.
				childCount = activity.picContainer.getChildCount() - 1;

				// The trimmed field values are joined with the stored cflag, user name, login
				// state and current time into one query string.
				paramString = "&source=yaoyiyao&cflag="
						+ com.belvenix.util.AppPrefs.getCflag(activity)
						+ "&time_str="
						+ Long.toString(System.currentTimeMillis())
						+ "&username="
						+ com.belvenix.util.AppPrefs.getUserName(activity)
						+ "&uid="
						+ com.belvenix.util.AppPrefs.getLoginState(activity)
						+ "&truename="
						+ activity.nameEdit.getText().toString().trim()
						+ "&age="
						+ activity.ageEdit.getText().toString().trim() + "&zhiye="
						+ activity.jobEdit.getText().toString().trim() + "&address="
						+ activity.addressEdit.getText().toString().trim()
						+ "&introduction="
						+ activity.introEdit.getText().toString().trim() + "&techang="
						+ activity.specialtyEdit.getText().toString().trim()
						+ "&fangyan=" + activity.dialectEdit.getText().toString().trim();
				
						// The whole query string is encrypted and sent as the single UTF-8 text
						// part named q.
						encryptor = new Encryptor("YOUR_ENCRYPTION_KEY");
						String postFlag = encryptor.encrypt(paramString);
						mpEntity.addPart("q", new StringBody(postFlag, Charset.forName("UTF-8") ));

						if (childCount > 0) {
							for (int i = 0; i < childCount; i++) {

								FrameLayout frameLayout = (FrameLayout) activity.picContainer
										.getChildAt(i);

								// Each frame's tag is an id string, and the photo is first looked
								// for as photoDir + id + ".jpg".
								String tId = (String) frameLayout
										.getTag();
								String url = activity.photoDir + tId + ".jpg";
								File file = new File(url);
								if (!file.exists()) { // 文件不存在时改用图片控件tag中的路径
									ImageView imageView = (ImageView) frameLayout
											.findViewById(R.id.imageViewPic);
									url = (String) imageView.getTag();
								}
								System.out
										.println("image file path==========================" + url);

								file = new File(url);
								// Parts are named pic0, pic1 and so on in container order, for
								// example pic0 to pic2 for three frames.
								mpEntity.addPart("pic" + i, new FileBody(file));

							}
						}
						// Read before execute so the progress listener has a divisor while bytes
						// are being written.
						totalLength = mpEntity.getContentLength();

				httpPost.setEntity(mpEntity);

				HttpResponse httpResponse = httpClient.execute(httpPost);

				// Only status 200 parses the body into activity.response. Any other status logs
				// the code and body and leaves s null.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
				{
					s = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
					HttpApi.fillObjectFromJson(activity.response, s);
					Log.i("YueCeActivity", (new StringBuilder()).append("postParam回复--scontent == ").append(s).toString());
				}
				else
				{
					Log.i("YueCeActivity", (new StringBuilder()).append("服务器返回错误码：").append(httpResponse.getStatusLine().getStatusCode()).toString());
					s = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
					Log.i("YueCeActivity", (new StringBuilder()).append("postParam回复--scontent == ").append(s).toString());
					s = null;
				}
			}
			catch (Exception exception)
			{
				// Any exception, including the interrupt from a cancel, is printed, and the method
				// returns whatever s holds at that point.
				exception.printStackTrace();
			}
			finally
			{
				// The client is shut down on every path, which releases its connections.
				httpClient.getConnectionManager().shutdown();
			}
			return s;
		}

		/**
		 * Runs on the UI thread with the body returned by submitForm.
		 */
		protected void showResult(String string)
		{
			progressDialog.dismiss();
			// Success is judged by the parsed status rather than by the string. "ok" shows the
			// message, sets skipSave, clears the form and closes the screen.
			if (activity.response != null && "ok".equals(activity.response.status))
			{
				ToastUtil.showToast(activity, activity.response.message);
				activity.skipSave = true;
				activity.clearForm();
				activity.finish();
			}
			else if (string == null)
			{
				// A null body, from a non-200 reply or an exception, gives a generic failure
				// toast.
				ToastUtil.showToast(activity, "报名失败！");
			}
			else if (activity.response != null)
			{
				// A 200 reply with a status other than "ok" shows the server's message.
				ToastUtil.showToast(activity, activity.response.message);
			}
		}
		
		/**
		 * Total multipart size in bytes. It is written in submitForm and read by the progress
		 * listener on the upload thread.
		 */
		long totalLength;
		/**
		 * The first slot holds a percentage from 0 to 100.
		 */
		protected void setProgressValue(Integer[] arr) {
			progressDialog.setProgress(arr[0]);
		}

		// lets the upload listener publish progress from outside the task
		void reportProgress(Integer[] values) {
			publishProgress(values);
		}
	
		@Override
		protected Object doInBackground(Object[] arr )
		{
			return submitForm(arr);
		}
		
		@Override
		protected void onPostExecute(Object obj)
		{
			showResult((String)obj);
		}
		
		@Override
		protected void onPreExecute()
		{
			// With setCancelable(false) the back key cannot close the dialog, so during the upload
			// the cancel button is the only way out.
			progressDialog = new ProgressDialog(activity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMessage("报名进行中...");
			progressDialog.setCancelable(false);
			progressDialog.setButton("取消", new CancelSignUpListener(this));
			progressDialog.show();
			// The fresh response object is created on the UI thread before doInBackground fills
			// it.
			activity.response = new BaomingyueceResponse();
		}
		
		@Override
		protected void onProgressUpdate( Object[] arr )
		{
			// reportProgress only publishes Integer arrays, so this cast from the raw Object array
			// holds.
			setProgressValue( (Integer[])arr );
		}
		
		SignUpTask(YueCeActivity paramYueCeActivity)
		{
			activity = paramYueCeActivity;
		}
	
	}
