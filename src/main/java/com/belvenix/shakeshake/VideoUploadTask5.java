/*
 * First step of posting a video comment: uploads the video file and an encrypted query part as one
 * multipart POST, with byte progress shown, then hands off to VideoPostTask. onPreExecute shows
 * the dialog and resets activity.videoResponse. uploadVideo runs on the worker thread and keeps
 * its client in httpClient so the cancel button can shut it down, while UploadProgressListener3
 * reports percentages through reportProgress. handleUploadResult reads activity.videoResponse,
 * which is filled from the reply only on HTTP 200.
 */
package com.belvenix.shakeshake;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvenix.crypto.Encryptor;
import com.belvenix.response.CommentVideoResponse;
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

class VideoUploadTask5 extends AsyncTask<String, Integer, String> {
    final CommentActivity_V1 activity;
    ProgressDialog progressDialog;
    long totalLength;//文件总长度
    /**
     * Kept as a field so UploadCancelListener2 can reach the client from the UI thread; it is null
     * until uploadVideo runs.
     */
    HttpClient httpClient = null; 
    
    VideoUploadTask5(CommentActivity_V1 activity) {
        this.activity = activity;
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("视频上传中...");
        progressDialog.setCancelable(false);
        progressDialog.setButton("取消", new UploadCancelListener2(this));
        progressDialog.show();
        // A fresh response for each run, so handleUploadResult never reads a status left from an
        // earlier upload.
        activity.videoResponse = new CommentVideoResponse();
        
    }
    
    @Override
    protected String doInBackground(String... params) {
        return uploadVideo(params);
    }   

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateUploadProgress(values);
    }
    
    @Override
    protected void onPostExecute(String result) {
        handleUploadResult(result);
    }

    // Lets the byte count listener publish progress from the worker thread.
    void reportProgress(int progress) {
        publishProgress(progress);
    }
    
    protected String uploadVideo(String... params) {
        httpClient = new DefaultHttpClient();  
        HttpParams httpParameters = httpClient.getParams();
        // Set the timeout in milliseconds until a connection is established.
        int timeoutConnection = 600000;
        // 600000 ms is ten minutes, used for both the connect timeout and the read timeout.
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = 600000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

        if (activity.videoType == 0) {
        }
        HttpPost httpPost = new HttpPost("http://uploads.shake.example:8088/video/api_video.php");

        String strResult = null;
        try {
            ProgressMultipartEntity entity = new ProgressMultipartEntity(new UploadProgressListener3(this));
            // The last child of mediaContainer is left out of the count; with only one child, no
            // file part is added.
            int picCount = activity.mediaContainer.getChildCount()-1;
            String post = "&action=postvideo&uid=" + AppPrefs.getLoginState(activity) + "&username=" + AppPrefs.getUserName(activity) + "&fid=" + activity.videoId + "&subject=" + activity.titleValue + "&message=" + activity.contentValue;
            Encryptor mc = new Encryptor("ENCRYPTION_KEY_PLACEHOLDER");
            // The query string is encrypted and sent as the single UTF-8 text part q.
            String pp = mc.encrypt(post);
            
            Charset xx = Charset.forName("UTF-8");
            
            entity.addPart("q", new StringBody(pp,xx));

            if (picCount > 0) {
                String imagePath = null;
                for (int i = 0; i < picCount; ++i) {
                    // Each item's file path is read from the tag of its imageViewPic child, and
                    // every file is added under the part name "video".
                    imagePath = (String) ((ImageView)((FrameLayout) activity.mediaContainer.getChildAt(i)).findViewById(R.id.imageViewPic)).getTag();
                    File file = new File(imagePath);
                    entity.addPart("video", new FileBody(file));
                    
                }
            }
            // Read before execute so the progress listener has its denominator while bytes are
            // written.
            totalLength = entity.getContentLength();
            httpPost.setEntity(entity);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            // Only status 200 parses the reply. Any other status logs the body and returns null,
            // and an exception also returns null.
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                strResult = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                HttpApi.fillObjectFromJson(activity.videoResponse, strResult);
                Log.i("CommentActivity_V1", "postParam回复--scontent == " + strResult);
            } else {
                Log.i("CommentActivity_V1", "服务器返回错误码：" + httpResponse.getStatusLine().getStatusCode());
                Log.i("CommentActivity_V1", "postParam回复--scontent == " + EntityUtils.toString(httpResponse.getEntity(), "utf-8"));
                strResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, releasing the connections either way.
            httpClient.getConnectionManager().shutdown();
        }
        return strResult;
    }

    protected void updateUploadProgress(Integer... values) {
        int progress = values[0];
        progressDialog.setProgress(progress);
        // At 100 percent every byte has been written, and the dialog message changes while the
        // server's reply is still pending.
        if (progress == 100) {
            progressDialog.setMessage("视频压缩中...");
        }
    }

    protected void handleUploadResult(String result) {
        progressDialog.dismiss();
        // "ok" starts VideoPostTask to send the video details. "no" shows the server's message,
        // and anything else shows a generic failure toast.
        if (activity.videoResponse != null && "ok".equals(activity.videoResponse.status)) {
            new VideoPostTask(activity).execute();
        } else if (activity.videoResponse != null && "no".equals(activity.videoResponse.status)) {
            ToastUtil.show(activity, activity.videoResponse.message);
        } else {
            ToastUtil.show(activity, "视频上传失败！");
        }
    }
}
