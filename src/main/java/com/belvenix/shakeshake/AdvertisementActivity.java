/*
 * Shows a cached ad image and counts down a whole number of seconds, then hands off to
 * AdvertisementTimerTask. Two timers start together in onCreate: a CountDownTimer that only
 * updates the number on screen, and a java.util.Timer that runs the task once after the same
 * delay. onDestroy cancels both, so leaving the screen early stops the hand-off.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

import java.util.Timer;

/**
 * 启动广告页：显示首页数据缓存下来的本频道广告图片，倒数 AppPrefs 里的广告时长（秒）后打开首页，
 * 并把 MainActivity 传来的 homePageInfoResponse 交给首页（AdvertisementTimerTask）
 */
public class AdvertisementActivity extends Activity {

	/** 没有设置广告时长时的秒数 */
	private static final int defaultSeconds = 3;

	Timer timer;
	CountDownTimer countdownTimer;
	TextView countdownView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advertisement);
		ImageView adView = (ImageView) findViewById(R.id.imageViewAD);
		adView.setImageDrawable(ToastUtil.getCachedFile(ToastUtil.adCacheDir + "/" + AppPrefs.getCflag(this)));
		int seconds;
		try {
			// A duration that is not a number, such as "abc", falls back to defaultSeconds, while
			// " 5 " trims to 5 and gives a 5000 ms delay for both timers.
			seconds = Integer.parseInt(AppPrefs.getDuration(this).trim());
		} catch (NumberFormatException e) {
			seconds = defaultSeconds;
		}
		countdownView = (TextView) findViewById(R.id.textViewTime);
		countdownView.setText(Integer.toString(seconds));
		countdownTimer = new CountDownTimer(seconds * 1000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds up so the label does not show 0 while time remains: 2980 ms left gives
				// (2980+999)/1000 = 3, and exactly 2000 ms gives 2.
				countdownView.setText(Long.toString((millisUntilFinished + 999) / 1000));
			}

			@Override
			public void onFinish() {
				countdownView.setText("0");
			}
		}.start();
		timer = new Timer();
		// The task runs once on the Timer's own background thread, not on the UI thread.
		timer.schedule(new AdvertisementTimerTask(this), seconds * 1000L);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
		countdownTimer.cancel();
		ToastUtil.cancelToast();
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
}
