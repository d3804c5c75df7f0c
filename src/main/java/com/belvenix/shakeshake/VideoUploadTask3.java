/*
 * Uploads the form's videos as the first step of a registration and, on success, starts
 * BaomingSubmitTask. onPreExecute shows a progress dialog and resets activity.videoUrlResponse.
 * postVideo sends an encrypted "q" part with the uid and user name plus each video file, while
 * VideoUploadProgressListener2 feeds byte counts back through reportProgress. The parsed reply
 * holds the encoded file name and thumbnail that BaomingSubmitTask later sends as videoaddr and
 * videothumb, so the registration is submitted only after this reply says "ok".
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
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 上传报名视频，成功后提交报名信息
 */
class VideoUploadTask3 extends AsyncTask<String, Integer, String> 
{	
	ProgressDialog progressDialog;
	
	/**
	 * Total upload size in bytes, which the progress listener divides written bytes by to get a
	 * percentage.
	 */
	long contentLength;
	
	final BaomingXingFuLHCActivity activity;

	VideoUploadTask3(BaomingXingFuLHCActivity activity)
	{
		this.activity = activity;
	}
	
	protected String postVideo(String... params)
	{
		String scontent = null;

		// 视频上传的服务地址
		String url = "http://uploads.videoportal.example:8088/video/api_video.php";
       		
		// 标准的Post传输
		HttpClient httpclient = new DefaultHttpClient();
		
		 // 设置参数
        HttpParams params2 = httpclient.getParams();
        // 设置连接超时和 Socket 超时
        int timeout = 180000;// 连接180秒
        // 180000 ms gives 180 seconds for connecting and for each read.
        HttpConnectionParams.setConnectionTimeout(params2, timeout);
        HttpConnectionParams.setSoTimeout(params2, timeout);//读取180秒
        
        
		HttpPost httppost = new HttpPost(url);

		try 
		{
			// 带上传进度监听的Entity
			ProgressMultipartEntity entity = new ProgressMultipartEntity(new VideoUploadProgressListener2(this));
			
			// The last child of videoContainer is not a video, so with 2 children only index 0 is
			// sent.
			int video_count=activity.videoContainer.getChildCount()-1;
			
			String strTemp="&action=postvideo&uid="+AppPrefs.getLoginState(activity) 
					+ "&username="+AppPrefs.getUserName(activity);

				System.out.println("username====="+AppPrefs.getUserName(activity));
				System.out.println("uid====="+AppPrefs.getLoginState(activity));
				
			Encryptor en=new Encryptor("QUERY_CIPHER_KEY");
			strTemp=en.encrypt(strTemp);
			
			StringBody sbody = new StringBody(strTemp,Charset.forName("UTF-8"));
			entity.addPart("q", sbody);

			/**
			 * 如果有视频文件
			 * */			
			if(video_count>0)
			{				
				for(int m=0;m<video_count;m++)
				{					
					FrameLayout framelay = (FrameLayout) activity.videoContainer.getChildAt(m);	
				    ImageView Pic_View=(ImageView) framelay.findViewById(R.id.imageViewPic);
					// The video's path is kept in the tag of the frame's imageViewPic view, not on
					// the frame itself; every file goes into a part named "video".
					String video_path=(String) Pic_View.getTag();
					File videofile = new File(video_path);							
					entity.addPart("video", new FileBody(videofile));
				}
			}

			contentLength = entity.getContentLength();

			httppost.setEntity(entity);
			HttpResponse response = httpclient.execute(httppost);

			// Only a 200 reply is parsed into videoUrlResponse; other codes log the body and
			// return null.
			if (response.getStatusLine().getStatusCode() == 200) 
			{
				scontent = EntityUtils.toString(response.getEntity(), "utf-8");
				HttpApi.fillObjectFromJson(activity.videoUrlResponse, scontent);//将返回的消息转换成实体
				String image=activity.videoUrlResponse.data.image;
				String encode_video_str=activity.videoUrlResponse.data.encode_file;
				System.out.println("image=========="+image);
				System.out.println("encode_file=========="+encode_video_str);				
				Log.i("BaomingActivity_V1", "postParam回复--scontent == "+ scontent);
			} 
			else 
			{
				Log.i("BaomingActivity_V1", "服务器返回错误码："+ response.getStatusLine().getStatusCode());
				scontent = EntityUtils.toString(response.getEntity(), "utf-8");
				Log.i("BaomingActivity_V1", "postParam回复--scontent == "+ scontent);

				scontent = null;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
			httpclient.getConnectionManager().shutdown();
		}
		return scontent;
	}

	protected void onVideoUploadResult(String scontent) 
	{
		progressDialog.dismiss();
		// "ok" chains straight into the registration upload, which shows its own dialog. "no"
		// shows the server's message. Any other outcome, a network failure included, shows a
		// generic upload failure.
		if ((activity.videoUrlResponse != null) && "ok".equals(activity.videoUrlResponse.status)) 
		{
			new BaomingSubmitTask(activity).execute();
		} 
		else if ((activity.videoUrlResponse != null) && "no".equals(activity.videoUrlResponse.status)) 
		{
			ToastUtil.showMsg(activity, activity.videoUrlResponse.message);
		}
		else
		{
			ToastUtil.showMsg(activity, "视频上传失败！");
		}
	}

	/**
	 * 设置上传进度
	 */
	protected void updateUploadProgress(Integer... progress) 
	{
		int tmpprogress=progress[0];
		
		progressDialog.setProgress(tmpprogress);
		// The percentage is truncated to an int, so 100 appears only once every byte is written;
		// the message then changes while the request still waits for the server's reply.
		if(tmpprogress==100)progressDialog.setMessage("视频压缩中...");
	}

	/** 供上传进度监听发布进度 */
	void reportProgress(Integer... progress)
	{
		publishProgress(progress);
	}

	@Override
	protected String doInBackground(String... params) 
	{
		return postVideo(params);
	}

	@Override
	protected void onPostExecute(String scontent) 
	{
		onVideoUploadResult(scontent);
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();

		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("视频上传中...");
		// Back and outside touches do not close the dialog; only the Cancel button stops the
		// upload.
		progressDialog.setCancelable(false);
		progressDialog.setButton("取消", new VideoUploadCancelListener2(this));
		progressDialog.show();
		
		// Reset on each run so onVideoUploadResult judges only this upload's reply and
		// BaomingSubmitTask reads the video fields from it.
		activity.videoUrlResponse = new VideoUrlResponse();		
	}

	@Override
	protected void onProgressUpdate(Integer... progress) 
	{		
		updateUploadProgress(progress);
	}
}
