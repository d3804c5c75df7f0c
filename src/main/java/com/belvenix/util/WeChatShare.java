/*
 * Shares a web page through a static IWXAPI client that is created on first use. Each share method
 * builds a page object with a URL and title and shrinks the caller's bitmap to a 100×100 PNG
 * thumbnail. It then tags the request with a timestamped transaction id and sends it with scene 1.
 * The activity and appId of the first call create and register the client, and later calls reuse
 * it.
 */
package com.belvenix.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;

public class WeChatShare {
	
	public static IWXAPI api = null;
	public static String appId = "YOUR_WECHAT_APP_ID";

	/**
	 * Appends the current time in milliseconds so that transaction ids differ per call: "webpage"
	 * at 123456 ms gives "webpage123456", and null gives just the digits.
	 */
	private static String timestampedId(String id) {
		if (id == null) {
			return String.valueOf(System.currentTimeMillis());
		}

		return new StringBuilder(id).append(System.currentTimeMillis()).toString();
	}
	
	public static boolean shareAppLink(Activity activity, Bitmap thumbBitmap) {
		// Created and registered only once; later shares reuse this client even when called from
		// another activity.
		if (api == null) {
			api = WXAPIFactory.createWXAPI(activity, appId, true);
			api.registerApp(appId);
		}
		
		WXWebpageObject webpageObject = new WXWebpageObject();
		// Both the page URL and the title come from the build flags: the first flag is checked
		// first, then the second, else the default applies.
		webpageObject.webpageUrl = ToastUtil.isShenzhenBuild ? "http://city-channel.example" : (ToastUtil.isHunanBuild ? "http://regional-channel.example" : "http://tv-portal.example");
		WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
		mediaMessage.title = ToastUtil.isShenzhenBuild ? "都市频道摇一摇手机客户端，抢积分换大奖，赶快来下载吧！" : (ToastUtil.isHunanBuild ? "经视摇摇看手机客户端，抢积分换大奖，赶快来下载吧！" : "摇看手机客户端，抢积分换大奖，赶快来下载吧！");
		mediaMessage.description = "";
		
		// OPTIONS_RECYCLE_INPUT lets extractThumbnail recycle the source, and the next line
		// recycles it too. The caller's bitmap cannot be used after this call.
		Bitmap scaledBitmap = ThumbnailUtils.extractThumbnail(thumbBitmap, 100, 100, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		thumbBitmap.recycle();
		// Passing true recycles the scaled bitmap once its PNG bytes are taken.
		mediaMessage.thumbData = bitmapToPngBytes(scaledBitmap, true); // 设置缩略图

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = timestampedId("webpage");
		req.message = mediaMessage;
		req.scene = 1;

		api.sendReq(req);
		// Returns true whatever sendReq reports.
		return true;
	}
	
	public static boolean shareInvite(Activity activity, Bitmap thumbBitmap, String code){
		if (api == null) {
			api = WXAPIFactory.createWXAPI(activity, appId, true);
			api.registerApp(appId);
		}
		
		WXWebpageObject webpageObject = new WXWebpageObject();
		webpageObject.webpageUrl = ToastUtil.isShenzhenBuild ? "http://city-channel.example" : (ToastUtil.isHunanBuild ? "http://regional-channel.example" : "http://tv-portal.example");
		WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
		// Same flow as shareAppLink, with the invite code spliced into each build's title.
		mediaMessage.title = ToastUtil.isShenzhenBuild ? "都市频道摇一摇，我的邀请码:" + code + "，赶快来下载吧！！" : (ToastUtil.isHunanBuild ? "经视摇摇看送欢乐，我的邀请码:" + code + "，赶快来下载吧！！" : "摇看送欢乐，我的邀请码:" + code + "，赶快来下载吧！！");
		mediaMessage.description = "";
		
		Bitmap scaledBitmap = ThumbnailUtils.extractThumbnail(thumbBitmap, 100, 100, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		thumbBitmap.recycle();
		mediaMessage.thumbData = bitmapToPngBytes(scaledBitmap, true); // 设置缩略图

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = timestampedId("webpage");
		req.message = mediaMessage;
		req.scene = 1;

		api.sendReq(req);
		return true;
	}

	/**
	 * The caller supplies the page URL and title; thumbnail handling matches the other share
	 * methods.
	 */
	public static boolean shareWebpage(Activity activity, Bitmap thumbBitmap, String title, String urlString) {
		if (api == null) {
			api = WXAPIFactory.createWXAPI(activity, appId, true);
			api.registerApp(appId);
		}
		
		WXWebpageObject webpageObject = new WXWebpageObject();
		webpageObject.webpageUrl = urlString;
		WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
		mediaMessage.title = title;
		mediaMessage.description = "";
		
		Bitmap scaledBitmap = ThumbnailUtils.extractThumbnail(thumbBitmap, 100, 100, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		thumbBitmap.recycle();
		mediaMessage.thumbData = bitmapToPngBytes(scaledBitmap, true); // 设置缩略图

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = timestampedId("webpage");
		req.message = mediaMessage;
		req.scene = 1;

		api.sendReq(req);
		return true;
	}

	/**
	 * Compresses to PNG before the optional recycle, because a recycled bitmap can no longer be
	 * compressed. Closing a ByteArrayOutputStream has no effect.
	 */
	public static byte[] bitmapToPngBytes(Bitmap image, boolean shouldRecycleBitmap) {
		ByteArrayOutputStream bytesArrayStream = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, bytesArrayStream);

		if (shouldRecycleBitmap) {
			image.recycle();
		}

		byte[] supportedBitmapBytes = bytesArrayStream.toByteArray();
		try {
			bytesArrayStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return supportedBitmapBytes;
	}
}
