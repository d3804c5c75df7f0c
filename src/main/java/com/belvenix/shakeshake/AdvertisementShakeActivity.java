/*
 * Ad-shake screen built on the live-shake layout, with the message box and voice icon hidden.
 * onCreate wires the title buttons and the sliding drawer with its task list and pull-to-refresh.
 * It then sets up the shake animations, the vibrator, a ShakeDetector reporting to AdShakeCallback
 * and the shake sound, and starts CheckOutTask with isLoading set. The helper classes each get
 * this activity and work through its fields. The detector is registered only between onResume and
 * onPause.
 */
package com.belvenix.shakeshake;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.ADShakeCheckOutResponse;
import com.belvenix.response.ADShakeTaskListResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 摇广告：抽屉里列出广告主的任务（点开看奖品），摇一摇参与抽奖，奖品记入“我的奖品”（右上角按钮）。
 * 与 LiveShakeActivity 同一套界面，只是不用输入幸运数字。
 */
public class AdvertisementShakeActivity extends SwipeBackActivity implements View.OnClickListener {

	ADShakeCheckOutResponse checkOutResponse;
	List<ADShakeTaskListResponse> taskList;
	AdTaskAdapter taskAdapter;
	ListView taskListView;
	ImageLoader imageLoader;
	boolean isLoading;
	SwipeRefreshLayout refreshLayout;
	TextView titleView;
	/**
	 * Each pair of names declared here and on the next two lines is assigned one view in onCreate,
	 * so both names of a pair reach the same object.
	 */
	View drawerContent, contentView;
	Button drawerHandle, handleView;
	ImageView animatedView, animationView, shakeView;
	Animation treeAnimation, repeatAnimation, fadeOutAnimation;
	AnimationDrawable shakeAnimation;
	ShakeDetector shakeDetector;
	Vibrator shakeTimer;
	SoundPool soundPool;
	int soundId;
	/** Set while the screen is in the background (onPause to onResume), read under both names. */
	boolean isStopped, shaking;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liveshake);
		findViewById(R.id.rl_ShowMsgBox).setVisibility(View.GONE);
		findViewById(R.id.imageViewVoice).setVisibility(View.GONE);
		Button leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		Button rightButton = (Button) findViewById(R.id.buttonright);
		rightButton.setBackgroundResource(R.drawable.myugc_btn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_advertisementshake);

		drawerContent = contentView = findViewById(R.id.title);
		drawerHandle = handleView = (Button) findViewById(R.id.handle);
		SlidingDrawer drawer = (SlidingDrawer) findViewById(R.id.slidingDrawer1);
		drawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
		drawer.setOnDrawerCloseListener(new AdDrawerCloseListener(this));
		taskListView = (ListView) findViewById(R.id.listViewShake);
		taskListView.setOnItemClickListener(new AdShakeItemClickListener(this));
		// Must run after taskListView is found, since initTaskList sets the adapter on it.
		initTaskList();
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		refreshLayout.setOnRefreshListener(new AdvertisementRefreshListener(this));

		animatedView = (ImageView) findViewById(R.id.shakeBg);
		treeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_tree_horizontal);
		repeatAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_tree_vertical);
		treeAnimation.setAnimationListener(new AnimationRestartListener(this));
		animationView = shakeView = (ImageView) findViewById(R.id.imageViewFrameAnim);
		// The frame animation is the view's background, and that background must be an
		// AnimationDrawable for this cast to succeed.
		shakeAnimation = (AnimationDrawable) animationView.getBackground();
		fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.liveshake_fade_out);
		fadeOutAnimation.setAnimationListener(new AdvertisementAnimationListener(this));
		shakeTimer = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
		shakeDetector = new ShakeDetector(this);
		shakeDetector.setShakeListener(new AdShakeCallback(this));
		// The shake sound, played when the shake-sound setting is on.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The SoundPool plays one stream at a time; if opening the asset throws, soundId keeps its
		// default 0 and the error is only printed.
		try {
			AssetFileDescriptor descriptor = getAssets().openFd("shake.mp3");
			soundId = soundPool.load(descriptor, 1);
			descriptor.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Set before CheckOutTask starts, so the flag is already true while the task runs.
		isLoading = true;
		new CheckOutTask(this).execute();
	}

	/** 新的任务列表和它的适配器 */
	public void initTaskList() {
		// Each call starts from an empty list with a new loader and adapter, which discards any
		// tasks shown before.
		taskList = new ArrayList<ADShakeTaskListResponse>();
		imageLoader = new ImageLoader();
		taskAdapter = new AdTaskAdapter(this);
		taskListView.setAdapter(taskAdapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonleft) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		} else if (v.getId() == R.id.buttonright) {
			Intent intent = new Intent(this, MyLiveShakePresentActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.tencent.b.g.a(this);
		// Stops any vibration still running from a shake before the pause.
		shakeTimer.cancel();
		shakeDetector.register();
		// Cleared after register, so both flags read false once shakes can be reported again.
		isStopped = shaking = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		com.tencent.b.g.b(this);
		// Stops shake reporting while the screen is in the background; onDestroy calls unregister
		// again.
		shakeDetector.unregister();
		isStopped = shaking = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		shakeDetector.unregister();
		// Releases the SoundPool along with the sound loaded in onCreate.
		soundPool.release();
		ToastUtil.cancelToast();
	}
}
