/*
 * Submits the registration form as one multipart POST behind a progress dialog. onPreExecute shows
 * a cancellable horizontal dialog and stores a fresh Baoming2Response; postRegistration, in the
 * background, builds an encrypted query from the form fields and any uploaded-video result,
 * attaches each recording and picture file, and sends it while RegisterProgressListener feeds byte
 * counts back through reportProgress; onRegistrationResult closes the dialog and either clears the
 * draft and finishes the activity or shows the server message. VideoUploadTask4 starts this task
 * after a successful video upload, and the video fields come from the response it stored.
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
import org.apache.http.util.EntityUtils;

@SuppressWarnings({ "UnusedDeclaration", "FieldCanBeLocal" })
class RegisterTask extends AsyncTask<String, Integer, String> {

	final BaomingYueCeActivity_V1 activity;
	// Total multipart size in bytes, set before the request runs so the progress listener can
	// divide by it.
	long contentLength;
	ProgressDialog progressDialog;

	RegisterTask(BaomingYueCeActivity_V1 a) {
		this.activity = a;
	}


	@Override
	protected String doInBackground(String... params) {
		return postRegistration(params);
	}

	@Override
	protected void onPostExecute(String ret) {
		onRegistrationResult(ret);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("报名进行中...");
		progressDialog.setCancelable(false);
		// Back-key dismissal is off, so cancelling goes through this button, which calls
		// cancel(true) and dismisses the dialog.
		progressDialog.setButton("取消", new RegisterCancelListener(this));
		progressDialog.show();
		// The background step fills this object, and onRegistrationResult reads it rather than the
		// returned string.
		activity.baomingResponse = new Baoming2Response();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	// 供上传进度监听器发布进度
	void reportProgress(Integer progress) {
		publishProgress(progress);
	}

    protected String postRegistration(String... params) {
	String postString = null;
	HttpClient client = new DefaultHttpClient();
	HttpParams httpParameters = client.getParams();
	// Both timeouts are in milliseconds, 180000 being three minutes, one for connecting and one
	// for waiting on socket data.
	HttpConnectionParams.setConnectionTimeout(httpParameters, 180000);
	HttpConnectionParams.setSoTimeout(httpParameters, 180000);
	String url = "http://app.shake.example/peopleservice/huodong/fangyan_baoming.php";
	HttpPost post = new HttpPost(url);
	HttpResponse response;
	String recContent = null;
	try {
	    ProgressMultipartEntity entity = new ProgressMultipartEntity(new RegisterProgressListener(this));
	    int recordCount = activity.recordContainer.getChildCount();
	    // The last child is left out of the count: a container with 4 children sends 3 pictures,
	    // pic0 to pic2.
	    int pictureCount = activity.pictureContainer.getChildCount() - 1;
	    String strTemp = "&source=yaoyiyao&cflag="+AppPrefs.getCflag(activity)+"&time_str=" + Long.toString(System.currentTimeMillis()) + "&username=" + AppPrefs.getUserName(activity) + "&uid=" + AppPrefs.getLoginState(activity)
	    + "&truename=" + activity.trueNameEdit.getText().toString().trim() + "&age=" + activity.ageEdit.getText().toString().trim()+ "&zhiye=" + activity.jobEdit.getText().toString().trim()
	    + "&address=" + activity.addressEdit.getText().toString().trim() + "&introduction=" + activity.introductionEdit.getText().toString().trim()+ "&techang=" + activity.specialtyEdit.getText().toString().trim()
	    +"&fangyan=" + activity.dialectEdit.getText().toString().trim()+ "&videotitle=" + activity.videoTitleEdit.getText().toString().trim();
	    String videoPath = null;
	    String imagePath = null;
	    // Video fields are added only when the video container holds more than its one excluded
	    // child and the earlier upload stored a data block.
	    if (activity.videoContainer.getChildCount()-1 > 0 && activity.videoUrlResponse!= null && activity.videoUrlResponse.data != null) {
		imagePath = activity.videoUrlResponse.data.image;
		videoPath = activity.videoUrlResponse.data.encode_file;
		strTemp += "&videoaddr=" + videoPath;
		strTemp += "&videothumb=" + imagePath;
	    }
	    Encryptor enc = new Encryptor("YOUR_ENCRYPTION_KEY");
	    System.out.println("strTemp=========="+strTemp);
	    // Only this encrypted string goes out, as part q.
	    recContent = enc.encrypt(strTemp);
	    entity.addPart("q", new StringBody(recContent, Charset.forName("UTF-8")));
	    if (recordCount > 0) {
		for (int i = 0; i < recordCount; i++) {
		    FrameLayout container = (FrameLayout) activity.recordContainer.getChildAt(i);
		    String recordPath = (String) container.getTag();
		    System.out.println(recordPath+"========================================");
		    // Each recording's path is the tag of its FrameLayout, sent as record0, record1 and so
		    // on in child order.
		    entity.addPart("record" + i, new FileBody(new File(recordPath)));
		}
	    }
	    if (pictureCount > 0) {
		for (int i = 0; i < pictureCount; i++) {
		    FrameLayout container = (FrameLayout) activity.pictureContainer.getChildAt(i);
		    String photoCode = (String) container.getTag();
		    String filePath = activity.ugcDir + photoCode + ".jpg";
		    File sendFile = new File(filePath);
		    // When the file built from ugcDir and the tag code is missing, the image view's tag
		    // supplies the full path instead.
		    if (!sendFile.exists()) {
			// 文件不存在时取图片控件上保存的路径
			ImageView pictureView = (ImageView) container.findViewById(R.id.imageViewPic);
			filePath = (String) pictureView.getTag();
		    }
		    System.out.println("image file path=========================="+filePath);
		    entity.addPart("pic" + i, new FileBody(new File(filePath)));
		}
	    }
	    // Measured after every part is added and before execute, so the listener's percentages use
	    // the full body size.
	    contentLength = entity.getContentLength();
	    post.setEntity(entity);
	    response = client.execute(post);
	    int stateCode = response.getStatusLine().getStatusCode();
	    // Only a 200 reply fills baomingResponse; other codes are just logged, leaving it as
	    // created and postString null.
	    if (stateCode == HttpStatus.SC_OK) {
		postString = EntityUtils.toString(response.getEntity(), "utf-8");
		HttpApi.fillObjectFromJson(activity.baomingResponse, postString);
		Log.i("BaomingActivity_V1", "postParam回复--scontent == " + postString);
	    } else {
		Log.i("BaomingActivity_V1", "服务器返回错误码："+response.getStatusLine().getStatusCode());
		Log.i("BaomingActivity_V1", "postParam回复--scontent == " + EntityUtils.toString(response.getEntity(), "utf-8"));
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    // Releases the client's connections whether or not the request succeeded.
	    client.getConnectionManager().shutdown();
	}
	return postString;
    }

    protected void onRegistrationResult(String postString) // 检查注册结果
	{
	// The returned string is unused; the outcome is read from baomingResponse.
	progressDialog.dismiss();
	if (activity.baomingResponse != null && "ok".equals(activity.baomingResponse.status)) {
	    ToastUtil.showToast(activity, activity.baomingResponse.message);
	    activity.skipSave = true;
	    activity.clearDraft();
	    activity.finish();
	} else if (activity.baomingResponse != null) {
	    ToastUtil.showToast(activity, activity.baomingResponse.message != null
		    ? activity.baomingResponse.message : "报名失败！");
	}
    }

    protected void updateProgress(Integer... values) {
	// values[0] is the percentage from RegisterProgressListener, matching the dialog's default
	// maximum of 100.
	progressDialog.setProgress(values[0]);
    }
}
