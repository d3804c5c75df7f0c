/*
 * Fetches a live stream address for a play id and starts playback. onPreExecute shows a loading
 * dialog and doInBackground requests the address off the UI thread. onPostExecute dismisses the
 * dialog, then either reports failure or passes the address to ToastUtil.playStream with the name,
 * the value kept in image, the fragment's category id and the type.
 */
package com.belvenix.myfragment;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 获取直播地址并开始播放
 */
class PlayUrlTask extends AsyncTask<Object, Void, Void> {
    Dialog progressDialog = null;
    String result = null;
    String type;
    String image;
    String name;
    final TvFragment fragment;

    PlayUrlTask(TvFragment tvFragment) {
        fragment = tvFragment;
    }

    /**
     * params must be Strings in the order play id, name, type, channel id (kept in image).
     */
    @Override
    protected Void doInBackground(Object... params) {
        String returnString = null;
        try {
            type = (String) params[2];
            image = (String) params[3];
            name = (String) params[1];
            String playID = (String) params[0];
            StringBuffer responsePlayString = new StringBuffer();
            responsePlayString.append("http://player.example/").append("live.php?");
            // The play id goes URL-encoded as UTF-8 into the token parameter.
            returnString = responsePlayString.append("token=").append(URLEncoder.encode(playID, "UTF-8")).toString();
            result = HttpApi.postRequest(returnString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result2) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A reply of 0 means the server failed; null or empty replies are dropped without a
        // message.
        if ("0".equals(result)) {
            ToastUtil.showToast(fragment.hostActivity, "服务器数据获取失败！");
        } else if (result != null && !"".equals(result)) {
            Log.e("TVFragment_V1", "returnString替换前 = " + result);
            // One host name in the address is swapped for another before playback, and addresses
            // without it pass unchanged.
            result = result.replace("origin.stream.example", "edge.stream.example");
            Log.e("TVFragment_V1", "returnString替换后 = " + result);
            ToastUtil.playStream(fragment.hostActivity, result, name, image, fragment.categoryId, type);
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = LoadingDialogs.createDialog(fragment.hostActivity);
        progressDialog.show();
    }
}
