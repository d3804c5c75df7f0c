/*
 * Uploads the cropped avatar in the background while a horizontal progress dialog shows how much
 * of the request body has been written. onPreExecute shows the dialog and gives the fragment a
 * fresh response object. doInBackground posts an encrypted query and the image file as a multipart
 * body, then fills that object from the JSON reply. onPostExecute reads the object's status to
 * choose a toast and, on success, starts a flip animation that swaps in the new image. Progress
 * passes from UploadProgressListener through postProgress and publishProgress, reaching the dialog
 * on the UI thread.
 */
package com.belvenix.myfragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import com.belvenix.crypto.Encryptor;
import com.belvenix.response.UserHeadResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ProgressMultipartEntity;
import com.belvenix.util.ToastUtil;
import com.nineoldandroids.animation.ObjectAnimator;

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

class AvatarUploadTask extends AsyncTask<String, Integer, String>{
	final UserCenterFragment fragment;
	/**
	 * Total byte size of the multipart body, read before the request is sent.
	 * UploadProgressListener divides bytes written by it to get a percentage.
	 */
	long contentLength;
	ProgressDialog progressDialog;
	
	AvatarUploadTask(UserCenterFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	protected void onPreExecute () {
		super.onPreExecute();
		progressDialog = new ProgressDialog(fragment.activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("头像上传中...");
		progressDialog.setCancelable(false);
		progressDialog.setButton("取消", new UploadCancelListener(this));
		progressDialog.show();
		// The result object is created here on the UI thread, so onUploadResult always has an
		// object to check, even when the request fails before any JSON is parsed.
		fragment.userHeadResponse=new UserHeadResponse();
	}
	
	protected String uploadAvatar(String... params){
		String sResponse = null;
		HttpClient httpClient = new DefaultHttpClient();  
        HttpParams httpParams = httpClient.getParams();  
        // The connect and read timeouts are each 180000 ms, three minutes.
        httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);  
        httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 180000);  
        HttpPost post = new HttpPost("http://shake.example/plugin.php?id=app_shake:api_get_avatar_upload"); 
         
		try {
			ProgressMultipartEntity mentity = new ProgressMultipartEntity(new UploadProgressListener(this));  
			// The query starts with an ampersand and carries the channel flag, the current time in
			// milliseconds and the stored login state as the uid. It is encrypted and sent as form
			// part q, beside the image file as part pic.
			String plainQuery = "&source=yaoyiyao&cflag="+ AppPrefs.getCflag(fragment.activity) + 
					"&time_str="+ Long.toString(System.currentTimeMillis()) +
					"&uid="+AppPrefs.getLoginState(fragment.activity);
			String content = new Encryptor("ENCRYPTION_KEY_PLACEHOLDER").encrypt(plainQuery);
		    mentity.addPart("q", new StringBody(content, Charset.forName("UTF-8")));
			mentity.addPart("pic", new FileBody(new File(ToastUtil.avatarTempPath)));	
			// The length is read before execute so it is set before the entity starts reporting
			// written bytes.
			contentLength = mentity.getContentLength();  
	        post.setEntity(mentity);  			
			HttpResponse response = httpClient.execute(post);
			// Only a 200 status fills the response object. Any other status or any exception
			// leaves sResponse null, and the connection manager is shut down in every case.
			if (response.getStatusLine().getStatusCode() == 200) {
				sResponse = EntityUtils.toString(response.getEntity(), "utf-8");
				HttpApi.fillObjectFromJson(fragment.userHeadResponse, sResponse);
				Log.i("UserCenterFragment", "postParam回复--scontent == " + sResponse);
			} else{
				Log.i("UserCenterFragment", "服务器返回错误码：" + response.getStatusLine().getStatusCode());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return sResponse;
	}
	
	protected void onUploadResult(String result){
		progressDialog.dismiss();
		// The outcome comes from the response object's status, not from the returned string. ok
		// shows the server message, animates and saves the new avatar URL. no shows only the
		// server message. Anything else shows a generic upload failure toast.
		if(fragment.userHeadResponse!=null && "ok".equals(fragment.userHeadResponse.status)){
			ToastUtil.showToast(fragment.activity, fragment.userHeadResponse.message);
			// The bitmap is decoded from the local file that was uploaded, so it can be shown
			// before the remote URL is loaded.
			Bitmap responseImage = BitmapFactory.decodeFile(ToastUtil.avatarTempPath);
			// Turns the avatar a full 360 degrees around its vertical axis in 700 ms at constant
			// speed. AvatarAnimationListener swaps the image once the angle reaches 180.
			ObjectAnimator animator = ObjectAnimator.ofFloat(fragment.avatarView, "rotationY",  0.0f, 360.0f);   
			animator.setDuration(700L);  
		    animator.setInterpolator(new LinearInterpolator());
		    animator.addUpdateListener(new AvatarAnimationListener(this, responseImage));
		    animator.start();
		    AppPrefs.setUserHead(fragment.activity, fragment.userHeadResponse.data.avatar);
		}else if(fragment.userHeadResponse!=null && "no".equals(fragment.userHeadResponse.status)){
			ToastUtil.showToast(fragment.activity, fragment.userHeadResponse.message);
		}else{
			ToastUtil.showToast(fragment.activity, "头像上传失败！");
		}
	}
	
	protected void updateProgress(Integer... values){
		progressDialog.setProgress(values[0]);
	}
	
	// Lets the upload listener report progress from outside this class.
	void postProgress(int progress) {
		publishProgress(progress);
	}
	
	@Override
	protected void onPostExecute(String sResponse) {
		onUploadResult(sResponse);
	}
	
	@Override
	protected void onProgressUpdate(Integer... values){
		updateProgress(values);
	}
	
	@Override
	protected String doInBackground(String... params) {
		return uploadAvatar(params);
	}

}
