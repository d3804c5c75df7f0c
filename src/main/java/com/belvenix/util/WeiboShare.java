/*
 * Shares text, and optionally an image, to Weibo through lazily created static SDK objects.
 * shareToWeibo shows a toast and returns false when sinaApi.b() fails. Otherwise it picks one of
 * two request formats by comparing sinaApi.c() with 10351 and fills the request with the builder
 * helpers. Each helper substitutes a link made from a fixed prefix plus the current millis when
 * the url is null.
 */
package com.belvenix.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.widget.Toast;

import com.belvenix.shakewatchhnjs.R;
import com.sina.weibo.sdk.a_2;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;

public class WeiboShare {
    /**
     * Created once from appKey by the first shareToWeibo call and then reused by every later call.
     */
    private static com.sina.weibo.sdk.api.g sinaApi = null;
    public static String appKey = "YOUR_WEIBO_APP_KEY";
    private static com.weibo.sdk.android.b weiboClient = null;

    /**
     * Falls back to the app launcher icon when no bitmap is given. The title fills three separate
     * fields of the image object.
     */
    private static ImageObject buildImageObject(Activity activity, String link, String title, Bitmap image) {

        if (link == null) {
            link = "http://sina.com?eet" + System.currentTimeMillis();
        }

        Bitmap bmp;
        if (image == null) {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
        } else {
            bmp = image;
        }
        ImageObject imageObj = new ImageObject();
        imageObj.b(bmp);
        imageObj.a_3 = link;
        imageObj.d = title;
        imageObj.e = title;
        imageObj.b = title;
        return imageObj;
    }

    private static TextObject buildTextObject(String link, String message) {
        if (link == null) {
            link = "http://sina.com?eet" + System.currentTimeMillis();
        }
        TextObject textObj = new TextObject();
        String text = message + link;
        // Texts longer than 256 characters are cut to their first 255. For example, a
        // 250-character message plus a 20-character link is 270 long and loses its last 15
        // characters, link included.
        if (text.length() > 256) {
            text = text.substring(0, 255);
        }
        textObj.g = text;
        textObj.a_3 = link;
        return textObj;
    }

    private static WebpageObject buildWebpageObject(String message, Bitmap thumb, String link) {
        WebpageObject pageObj = new WebpageObject();
        pageObj.c = com.sina.weibo.sdk.c.b.a();
        pageObj.d = message;
        pageObj.e = "";

        // Scales the bitmap to a 200x200 thumbnail and then recycles the caller's bitmap. The
        // image passed to shareToWeibo cannot be drawn after this branch runs.
        Bitmap thumImg = ThumbnailUtils.extractThumbnail(thumb, 200, 200,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        thumb.recycle();
        pageObj.a(thumImg);

        if (link == null) {
            pageObj.a_3 = "http://sina.com?eet" + System.currentTimeMillis();
        } else {
            pageObj.a_3 = link;
        }
        pageObj.g = message;
        return pageObj;
    }

    /**
     * A single shared listener instance, passed to sinaApi along with a fresh empty Intent on
     * every share.
     */
    static com.sina.weibo.sdk.api.j responseListener = new WeiboResponseListener();

    public static boolean shareToWeibo(Activity activity, String message, Bitmap image, String url) {
        boolean isLog = false;
        if (WeiboShare.weiboClient == null) {
            WeiboShare.weiboClient = com.weibo.sdk.android.b.a(WeiboShare.appKey, "http://auth.example/skzb/wb_oauth.php",
                    "email,direct_messages_read,direct_messages_write,"
                            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                            + "follow_app_official_microblog,invitation_write");
        }

        if (sinaApi == null) {
            sinaApi = a_2.a(activity, WeiboShare.appKey);
        }
        Intent intent = new Intent();
        sinaApi.a(intent, responseListener);
        sinaApi.a();

        // When this check fails, only the toast is shown and the method returns false without
        // sending anything.
        if (!sinaApi.b()) {
            Toast.makeText(activity, "本机新浪官方微博版本不支持分享", Toast.LENGTH_SHORT).show();
        } else {
            isLog = true;
            // At 10351 or above, the message always carries a text object, plus an image object
            // when a bitmap is given.
            if (sinaApi.c() >= 10351) {
                com.sina.weibo.sdk.api.w weiboMessage = new com.sina.weibo.sdk.api.w();
                if (image == null) {
                    weiboMessage.a_3 = buildTextObject(url, message);
                } else {
                    weiboMessage.a_3 = buildTextObject(url, message);
                    weiboMessage.c = buildImageObject(activity, url, message, image);
                }
                // 初始化微博的分享消息
                com.sina.weibo.sdk.api.o request = new com.sina.weibo.sdk.api.o();
                // Each request is stamped with the current millis as a string, so two shares in
                // the same millisecond get the same value.
                request.a_3 = String.valueOf(System.currentTimeMillis());
                request.b = weiboMessage;
                // 发送请求消息到微博
                sinaApi.a(activity, request);
            } else {
                com.sina.weibo.sdk.api.v weiboMessage = new com.sina.weibo.sdk.api.v();
                if (image == null) {
                    weiboMessage.a_3 = buildTextObject(url, message);
                } else {
                    // Below the threshold, a bitmap is sent as a webpage object in place of the
                    // text, and the bitmap is recycled while that object is built.
                    weiboMessage.a_3 = buildWebpageObject(message, image, url);
                }
                com.sina.weibo.sdk.api.m request = new com.sina.weibo.sdk.api.m();
                request.a_3 = String.valueOf(System.currentTimeMillis());
                request.b = weiboMessage;
                // 发送请求消息到微博
                sinaApi.a(activity, request);
            }
        }
        // True whenever the b() check passed, whatever happened to the request sent afterwards.
        return isLog;
    }
}
