/*
 * Runs the splash screen and resets process-wide state for a new session. SDK setup sits inside a
 * try, so a failure there is printed and startup goes on. It then picks the layout by variant flag
 * and clears the static HttpApi caches. Next it sets the share ids and the external-storage app
 * folder for the active variant, creates its subfolders and derives the photo and avatar paths
 * from that folder. If the network is up, ChannelLoadRunnable is posted to run after splashDelay;
 * otherwise only a no-network message is shown. A random visitor id is generated once and kept in
 * preferences.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mobstat.StatService;
import com.belvenix.response.ChannelInfoResponse;
import com.belvenix.response.HomePageInfoResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.QqShare;
import com.belvenix.util.ToastUtil;
import com.belvenix.util.WeChatShare;
import com.belvenix.util.WeiboShare;
import com.tencent.android.tpush.XGPushManager;

import java.util.Random;

/**
 * 启动界面
 */
public class MainActivity extends Activity {

	/**
	 * 启动页停留时间
	 */
	private final int splashDelay = 3000;

	TextView statusTextView, comTextView;
	HomePageInfoResponse homePageInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception from these initialisers is printed and ignored, so the splash still loads.
		try {
			// 初始化百度地图SDK及统计
			SDKInitializer.initialize(getApplicationContext());
			com.tencent.b.c.a(false);
			com.tencent.b.g.a(this, null, "1.8.0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 信鸽推送
		XGPushManager.registerPush(this);
		if (ToastUtil.isVariantV2) {
			setContentView(R.layout.activity_main_v2);
		} else {
			setContentView(R.layout.activity_main_v1);
		}
		// Marks the start time as this splash launch.
		ToastUtil.startTime = System.currentTimeMillis();
		// Clears cached HttpApi data so nothing carries over from an earlier session in the same
		// process; paging restarts at page 1.
		HttpApi.channelInfo = new ChannelInfoResponse();
		HttpApi.dataList = null;
		HttpApi.shopItems = null;
		HttpApi.serviceInfo = null;
		HttpApi.tvInfo = null;
		HttpApi.tvInfoV1 = null;
		HttpApi.shopListResponse = null;
		HttpApi.shopListV1 = null;
		HttpApi.currentPage = 1;
		HttpApi.lastPage = -1;
		statusTextView = (TextView) findViewById(R.id.textView1);
		comTextView = (TextView) findViewById(R.id.textViewCom);
		// V1 is tested before V2, so if both flags were true V1 would win. Only the final default
		// branch hides comTextView.
		if (ToastUtil.isVariantV1) {
			WeChatShare.appId = "YOUR_SHAKESHAKE_WECHAT_APP_ID";
			WeiboShare.appKey = "YOUR_SHAKESHAKE_WEIBO_APP_KEY";
			QqShare.appId = "YOUR_SHAKESHAKE_QQ_APP_ID";
			// appDir is the external storage root plus the variant folder; makeDirs is given the
			// same folder as a path from that root.
			ToastUtil.appDir = Environment.getExternalStorageDirectory()
					.getPath() + "/shakeshake";
			ToastUtil.makeDirs("/shakeshake");
			ToastUtil.makeDirs("/shakeshake/" + ToastUtil.photoDirName);
			ToastUtil.makeDirs("/shakeshake/" + ToastUtil.videoDirName);
			ToastUtil.makeDirs("/shakeshake/" + ToastUtil.tempDirName);
			ToastUtil.makeDirs("/shakeshake/" + ToastUtil.headDirName);
			ToastUtil.makeDirs("/shakeshake/" + ToastUtil.takePhotoDirName);
			ToastUtil.makeDirs("/shakeshake/" + ToastUtil.logDirName);
		} else if (ToastUtil.isVariantV2) {
			WeChatShare.appId = "YOUR_SHAKEWATCHHNJS_WECHAT_APP_ID";
			WeiboShare.appKey = "YOUR_SHAKEWATCHHNJS_WEIBO_APP_KEY";
			QqShare.appId = "YOUR_SHAKEWATCHHNJS_QQ_APP_ID";
			ToastUtil.appDir = Environment.getExternalStorageDirectory()
					.getPath() + "/shakewatchhnjs";
			ToastUtil.makeDirs("/shakewatchhnjs");
			ToastUtil.makeDirs("/shakewatchhnjs/" + ToastUtil.photoDirName);
			ToastUtil.makeDirs("/shakewatchhnjs/" + ToastUtil.videoDirName);
			ToastUtil.makeDirs("/shakewatchhnjs/" + ToastUtil.tempDirName);
			ToastUtil.makeDirs("/shakewatchhnjs/" + ToastUtil.headDirName);
			ToastUtil.makeDirs("/shakewatchhnjs/" + ToastUtil.takePhotoDirName);
			ToastUtil.makeDirs("/shakewatchhnjs/" + ToastUtil.logDirName);
		} else {
			WeChatShare.appId = "YOUR_SHAKEWATCH_WECHAT_APP_ID";
			WeiboShare.appKey = "YOUR_SHAKEWATCH_WEIBO_APP_KEY";
			QqShare.appId = "YOUR_SHAKEWATCH_QQ_APP_ID";
			ToastUtil.appDir = Environment.getExternalStorageDirectory()
					.getPath() + "/shakewatch";
			ToastUtil.makeDirs("/shakewatch");
			ToastUtil.makeDirs("/shakewatch/" + ToastUtil.photoDirName);
			ToastUtil.makeDirs("/shakewatch/" + ToastUtil.videoDirName);
			ToastUtil.makeDirs("/shakewatch/" + ToastUtil.tempDirName);
			ToastUtil.makeDirs("/shakewatch/" + ToastUtil.headDirName);
			ToastUtil.makeDirs("/shakewatch/" + ToastUtil.takePhotoDirName);
			ToastUtil.makeDirs("/shakewatch/" + ToastUtil.logDirName);
			comTextView.setVisibility(View.INVISIBLE);
		}
		// The paths are built from appDir. For example, appDir ".../shakewatch" with tempDirName
		// "temp" gives ".../shakewatch/temp/takephototemp.jpg". They must be set after the variant
		// branch has assigned appDir.
		ToastUtil.takePhotoPath = ToastUtil.appDir + "/"
				+ ToastUtil.tempDirName + "/takephototemp.jpg";
		ToastUtil.takePhotoPathAlt = ToastUtil.appDir + "/"
				+ ToastUtil.takePhotoDirName + "/takephototemp.jpg";
		ToastUtil.userHeadTempPath = ToastUtil.appDir + "/"
				+ ToastUtil.headDirName + "/userheadtemp.jpg";
		ToastUtil.userHeadPath = ToastUtil.appDir + "/"
				+ ToastUtil.headDirName + "/userhead.jpg";
		// A Handler created here posts to the main thread, so the runnable runs on the UI thread
		// 3000 ms later. With no network nothing is posted and the splash stays up showing the
		// message.
		if (ToastUtil.isNetworkAvailable(this)) {
			new Handler().postDelayed(new ChannelLoadRunnable(this),
					splashDelay);
		} else {
			ToastUtil.showToast(this, R.string.no_network);
			statusTextView.setText(R.string.no_network);
		}
		String imei = AppPrefs.getVisImei(this);
		// An id is only generated when none is stored or the stored one is empty, so it stays the
		// same across launches.
		if (imei == null || "".equals(imei)) {
			String visImei = generateImei();
			AppPrefs.setVisImei(this, visImei);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.cleanup();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		com.tencent.b.g.b(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.tencent.b.g.a(this);
	}

	private String generateImei() {
		// The random part is 0 to 999999, padded to six digits, followed by the literal 699 and
		// the last six digits of the current millisecond clock. For example, num 42 and a clock
		// ending in 123456 give "000042699123456", which is always 15 characters.
		int num = new Random().nextInt(1000000);
		String time = String.valueOf(System.currentTimeMillis());
		return String.format("%06d699%s", num,
				time.substring(time.length() - 6, time.length()));
	}
}
