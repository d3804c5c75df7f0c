/*
 * Sends a share through the Tencent SDK. shareToQq creates the static tencent instance from appId
 * the first time it runs. It then packs req_type 1, the title, the target link and a one-item
 * image URL list into a Bundle. The Bundle and the listener go to a ShareTask running on a new
 * thread, which reads QqShare.tencent, so that field is assigned before the thread starts.
 */
package com.belvenix.util;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class QqShare {
    public static com.tencent.tauth.c tencent = null;
    public static String appId = "YOUR_QQ_APP_ID";
    public static int reqType;

    private static void runShareTask(Activity activity, Bundle bundle, com.tencent.tauth.IUiListener listener) {
        Thread shareTask = new Thread(new ShareTask(activity, bundle, listener));
        shareTask.start();
    }

    public static void shareToQq(Activity activity, String title, String link, String imgurl, com.tencent.tauth.IUiListener listener) {
        if (QqShare.tencent == null) {
            QqShare.tencent = com.tencent.tauth.c.a(QqShare.appId, activity);
        }
        reqType = 1;
        Bundle params = new Bundle();
        params.putInt("req_type", reqType);
        params.putString("title", title);
        params.putString("targetUrl", link);
        ArrayList<String> list = new ArrayList<String>();
        list.add(imgurl);
        params.putStringArrayList("imageUrl", list);
        runShareTask(activity, params, listener);
    }
}
