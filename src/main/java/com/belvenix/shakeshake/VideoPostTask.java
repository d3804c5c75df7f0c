/*
 * Sends the details of an already uploaded video to the server as the second step of a video post,
 * with a loading dialog shown meanwhile. postVideoMessage joins the user, forum id, title and
 * message with the encode_file and image values that the upload step stored in
 * activity.videoResponse.data, and sends them through HttpApi.postEncryptedQuery. The parsed reply
 * fills this task's own response. handlePostResult closes the dialog and acts on the status.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.CommentVideoMSGResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

/*视频信息发送到服务器端*/
class VideoPostTask extends AsyncTask<Object, Void, Void> {
    final CommentActivity_V1 activity;
    /**
     * Created in onPreExecute, so it is never null when handlePostResult runs.
     */
    CommentVideoMSGResponse response;
    Dialog dialog = null;
    
    VideoPostTask(CommentActivity_V1 activity) {
        this.activity = activity;
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        response = new CommentVideoMSGResponse();
        dialog = LoadingDialogs.create(activity);
        dialog.show();
    }
    
    @Override
    protected Void doInBackground(Object... params) {
        return postVideoMessage(params);
    }
     
    @Override
    protected void onPostExecute(Void result) {
        handlePostResult(result);
    }
    
    protected Void postVideoMessage(Object... params) {

        String url = "http://yao.shake.example/plugin.php?id=cutv_shake:api_get_myshows";
        // VideoUploadTask5 starts this task only on status "ok", so videoResponse.data is expected
        // to be filled by then.
        String post = "&action=postvideo&uid=" + AppPrefs.getLoginState(activity) + "&username=" + AppPrefs.getUserName(activity) + "&fid=" + activity.videoId + "&subject=" + activity.titleValue + "&message=" + activity.contentValue + "&cflag=" + AppPrefs.getCflag(activity)+"&video="+activity.videoResponse.data.encode_file+"&image="+activity.videoResponse.data.image;
        String responseStr = HttpApi.postEncryptedQuery(url, post);
        HttpApi.fillObjectFromJson(response, responseStr);
        return null;
    }
    
    protected void handlePostResult(Void result) {
        if (null != dialog) { 
            dialog.dismiss();
        }
        // "ok" shows the message, returns RESULT_OK with the status and finishes the activity.
        // "no" shows the message only, and any other status shows nothing.
        if (response != null && "ok".equals(response.status)) {
            ToastUtil.show(activity, response.message);
            Intent intent = new Intent();
            intent.putExtra("status", response.status);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (response != null && "no".equals(response.status)) {
            ToastUtil.show(activity, response.message);
        }
    }

}
