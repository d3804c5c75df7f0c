/*
 * The shake screen. onCreate loads shake.mp3 into a single-stream SoundPool and gets the system
 * vibrator. It wires the ad and voice-toggle click listeners and creates a ShakeDetector whose
 * ShakeCallback2 receives this activity. It prepares the frame, tree and drop animations, then
 * starts AdLoadTask. The helper classes share these fields through the activity reference. The
 * detector is registered in onResume and unregistered in onPause and onDestroy, and paused records
 * which of those happened last.
 */
package com.belvenix.shakeshake;

import android.app.Service;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.ShakeADResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;
import com.tencent.b.g;

import java.io.IOException;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class ShakeActivity extends SwipeBackActivity {

	ImageView shakeBgView;
	Animation horizontalAnim;
	Animation verticalAnim;
	ImageView voiceView;
	ImageView adView;
	ImageLoader repository;
	ShakeADResponse adInfo;
	public String tag = "ShakeActivity";
	ImageView frameAnimView;
	AnimationDrawable frameAnimation;
	/**
	 * Stays null until onCreate creates it; onPause and onDestroy check for null before
	 * unregistering.
	 */
	ShakeDetector shakeSensor = null;
	/**
	 * True from onPause until the next onResume, so code holding this activity can tell whether
	 * the screen is in the foreground.
	 */
	boolean paused = false;
	TranslateAnimation dropAnimation;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.setContentView(R.layout.shake_activity);
		// With maxStreams 1, at most one sound plays at a time.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		AssetManager assetManager = this.getAssets();
		try {
			AssetFileDescriptor descriptor = assetManager.openFd("shake.mp3");
			// load returns the id at once but finishes asynchronously, so the sound may not be
			// playable right away. If openFd throws, soundId stays 0.
			soundId = soundPool.load(descriptor, 1);
			descriptor.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		vibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);// 获得系统震动服务
		adView = (ImageView) findViewById(R.id.imageViewAD);
		adView.setOnClickListener(adClickListener);
		voiceView = (ImageView) findViewById(R.id.imageViewVoice);
		// The voice icon starts out matching the stored shake-voice preference.
		if (AppPrefs.getShakeVoice(this)) {
			voiceView.setBackgroundResource(R.drawable.voice_open);
		} else {
			voiceView.setBackgroundResource(R.drawable.voice_close);
		}
		voiceView.setOnClickListener(voiceClickListener);

		// 摇一摇感应
		shakeSensor = new ShakeDetector(this);
		// 震动时的回调函数
		shakeSensor.setShakeListener(new ShakeCallback2(this));
		// 帧动画控件
		frameAnimView = (ImageView) findViewById(R.id.imageViewFrameAnim);
		// The cast requires the view's background in the layout to be an AnimationDrawable; any
		// other drawable throws ClassCastException here.
		frameAnimation = (AnimationDrawable) frameAnimView.getBackground();

		shakeBgView = (ImageView) findViewById(R.id.shakeBg);
		horizontalAnim = AnimationUtils.loadAnimation(this, R.anim.shake_tree_horizontal);
		verticalAnim = AnimationUtils.loadAnimation(this, R.anim.shake_tree_vertical);
		// Only the horizontal animation gets a LoopAnimationListener; the vertical one is loaded
		// without a listener.
		horizontalAnim.setAnimationListener(new LoopAnimationListener(this));
		this.repository = new ImageLoader();

		// Starts one full own-height below (fromY 1) and slides up to its resting place over 300
		// ms, and fillAfter keeps the view there when the animation ends.
		dropAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.0F);
		dropAnimation.setDuration(300);
		dropAnimation.setFillAfter(true);
		new AdLoadTask(this).execute();

	}

	/**
	 * Builds two AnimationSets with a shared interpolator. Each set chains two 1500 ms Y
	 * translations, the second delayed by 1500 ms so they run back to back. The horizontal set
	 * moves by -0.5 and then +0.5 of the view's height; the vertical set does the opposite.
	 */
	public void buildAnimations() {
		AnimationSet horizontalshakeAS = new AnimationSet(true);
		TranslateAnimation horizontalshakeTA = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.5f);
		horizontalshakeTA.setDuration(1500);
		TranslateAnimation horizontalshakeTA2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.5f);
		horizontalshakeTA2.setDuration(1500);
		horizontalshakeTA2.setStartOffset(1500);
		horizontalshakeAS.addAnimation(horizontalshakeTA);
		horizontalshakeAS.addAnimation(horizontalshakeTA2);

		AnimationSet verticalShakeAS = new AnimationSet(true);
		TranslateAnimation verticalshakeTA = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.5f);
		verticalshakeTA.setDuration(1500);
		TranslateAnimation verticalshakeTA2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -0.5f);
		verticalshakeTA2.setDuration(1500);
		verticalshakeTA2.setStartOffset(1500);
		verticalShakeAS.addAnimation(verticalshakeTA);
		verticalShakeAS.addAnimation(verticalshakeTA2);
	}
	SoundPool soundPool;// 声音池
	Vibrator vibrator;// 振动器
	int soundId;// 声音代号

	public void vibrate() {
		// Wait 500 ms, vibrate 200 ms, wait 500 ms, vibrate 200 ms: 1.4 s in total. A repeat index
		// of -1 plays the pattern only once.
		long[] pattern = { 500, 200, 500, 200 }; // OFF/ON/OFF/ON...
		vibrator.vibrate(pattern, -1);
	}

	public void linshi(View view) {
		buildAnimations();
	}

	/**
	 * This and adClickListener are field initializers, so both exist before onCreate attaches them
	 * to their views.
	 */
	View.OnClickListener voiceClickListener = new VoiceToggleListener(this);

	// 点击广告
	View.OnClickListener adClickListener = new AdClickListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (shakeSensor != null) {
			shakeSensor.unregister();
		}
		if (soundPool != null) {
			// Frees the pool's resources; soundId cannot be played after this.
			soundPool.release();
		}
		ToastUtil.cancelToast();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		g.b(this);
		if (shakeSensor != null) {
			shakeSensor.unregister();
		}
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		g.a(this);
		// Stops any vibration left over from before the pause.
		vibrator.cancel();
		// Pairs with the unregister in onPause. It relies on onCreate having already assigned
		// shakeSensor.
		shakeSensor.register();
		paused = false;
	}

	public void shake_activity_back(View v) {
		this.finish();
		// Closes with the same slide transition that the other screens' back buttons use.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}
}
