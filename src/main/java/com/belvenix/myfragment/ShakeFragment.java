/*
 * Hosts the shake-for-points screen. initViews, called from onCreateView, loads the shake sound,
 * gets the vibrator, wires the ad and voice buttons, creates the detector with ShakeListener,
 * prepares the animations and starts the ad request. A detected shake runs a chain of delayed
 * steps in the helper classes: animation and vibration, then sound, then the login check, then the
 * score request. These steps read this fragment's package-private fields and check isPaused before
 * acting. onPause and onResume unregister and re-register the detector.
 */
package com.belvenix.myfragment;

import android.app.Activity;
import android.app.Service;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.belvenix.response.ShakeADResponse;
import com.belvenix.shakeshake.ShakeDetector;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.io.IOException;

/**
 * 摇一摇页面控制类
 */
public class ShakeFragment extends Fragment {
	public String TAG = "ShakeFragment";
	Activity activity;
	ShakeDetector shaker = null; //摇一摇监测类
	ShakeADResponse adResponse;
	SoundPool soundPool; //播放声音池对象
	int soundId; //声音ID
	Vibrator vibrator; //震动对象
	ImageView shakeBgView;
	ImageView frameAnimView;
	ImageLoader imageLoader;
	Animation shakeAnim;
	Animation verticalAnim;
	TranslateAnimation adAnim;
	ImageView adView;
	ImageView voiceView;
	AnimationDrawable frameAnim;
	Button backButton;
	/**
	 * Set in onPause and cleared in onResume; the delayed shake steps and ScoreTask check it
	 * before touching the UI.
	 */
	boolean isPaused = false;
	
	/**
	 * 按住声音开关按钮监听器
	 */
	View.OnClickListener voiceClickListener = new VoiceToggleListener(this);
	
	/**
	 * 广告点击监听器
	 */
	View.OnClickListener adClickListener = new AdClickListener(this);
	
	/**
	 * 设置震动效果
	 */
	public void vibrate() { //设置震动
		// An Android vibration pattern starts with an off delay, so this waits 500 ms, vibrates
		// 200 ms, waits 500 ms and vibrates 200 ms; repeat index -1 plays it once.
		long [] pattern = {500,200,500,200};
		vibrator.vibrate(pattern, -1);
	}
    


	/**
	 * 初始化视图，供onCreateView方法调用
	 * @param view 视图层次中的父视图
	 */
	public void initViews(View view) {
		activity = getActivity();
		//加载声音
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		AssetManager manager = activity.getAssets();
		try {
			AssetFileDescriptor afd = manager.openFd("shake.mp3");
			soundId = soundPool.load(afd,1);
			afd.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		vibrator = (Vibrator) activity.getApplication().getSystemService(Service.VIBRATOR_SERVICE);
		backButton = (Button) view.findViewById(R.id.shake_back);
		backButton.setVisibility(View.INVISIBLE);
		adView = (ImageView) view.findViewById(R.id.imageViewAD);
		adView.setOnClickListener(adClickListener);
		voiceView = (ImageView) view.findViewById(R.id.imageViewVoice);
		if (AppPrefs.getShakeVoice(activity)) {
			voiceView.setBackgroundResource(R.drawable.voice_open);
		} else {
			voiceView.setBackgroundResource(R.drawable.voice_close);
		}
		voiceView.setOnClickListener(voiceClickListener);
		shaker = new ShakeDetector(activity);
		shaker.setShakeListener(new ShakeListener(this));
		frameAnimView = (ImageView) view.findViewById(R.id.imageViewFrameAnim);
		// The frame animation is the image view's background drawable, so the layout must give
		// that view an animation-list background or the cast fails.
		frameAnim = (AnimationDrawable) frameAnimView.getBackground();
		shakeBgView = (ImageView) view.findViewById(R.id.shakeBg);
		shakeAnim = AnimationUtils.loadAnimation(activity, R.anim.shake_tree_horizontal);
		verticalAnim = AnimationUtils.loadAnimation(activity, R.anim.shake_tree_vertical);
		shakeAnim.setAnimationListener(new AnimationEndListener(this));
		imageLoader = new ImageLoader();
		// Slides the ad from one full height of its own below its place up to its final position
		// in 300 ms; fillAfter keeps it there once the animation ends.
		adAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, 1.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f);
		adAnim.setDuration(300);
		adAnim.setFillAfter(true);
		// The ad is loaded last, so every view and the animation that onPostExecute uses already
		// exist.
		new AdLoadTask(this).execute();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflates, ViewGroup parent, Bundle savedInstanceState) {
		View view = inflates.inflate(R.layout.shake_activity, parent, false);
		initViews(view);
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (shaker != null) { //取消摇一摇监测
			shaker.unregister();
		}
		if (soundPool != null) {
			soundPool.release(); //释放声音池资源
		}
		ToastUtil.cancelToast();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (shaker != null) { //暂停摇一摇监测
			shaker.unregister();
		}
		isPaused = true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		vibrator.cancel(); //取消震动
		shaker.register(); //开启摇一摇监测
		isPaused = false;
	}
	
}
