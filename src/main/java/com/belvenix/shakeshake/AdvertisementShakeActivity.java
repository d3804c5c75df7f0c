package com.belvenix.shakeshake;

import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 摇广告：抽屉里列出广告主的任务（点开看奖品），摇一摇参与抽奖，奖品记入“我的奖品”（右上角按钮）。
 * 与 LiveShakeActivity 同一套界面，只是不用输入幸运数字。
 */
public class AdvertisementShakeActivity extends me.imid.swipebacklayout.lib.a.a implements View.OnClickListener, ShakeListener {

	ADShakeCheckOutResponse checkOutResponse;
	List<ADShakeTaskListResponse> taskList;
	AdTaskAdapter taskAdapter;
	ListView taskListView;
	ImageLoader imageLoader;
	boolean isLoading;
	SwipeRefreshLayout refreshLayout;
	TextView titleView;
	View drawerContent, contentView;
	Button drawerHandle, handleView;
	ImageView animatedView, animationView;
	Animation shakeAnimation, repeatAnimation, fadeOutAnimation;
	AnimationDrawable frameAnimation;
	ShakeDetector shakeDetector;
	Vibrator shakeTimer;
	boolean isStopped;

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
		initTaskList();
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		refreshLayout.setOnRefreshListener(new AdvertisementRefreshListener(this));

		animatedView = (ImageView) findViewById(R.id.shakeBg);
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_tree_horizontal);
		repeatAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_tree_vertical);
		shakeAnimation.setAnimationListener(new AnimationRestartListener(this));
		animationView = (ImageView) findViewById(R.id.imageViewFrameAnim);
		frameAnimation = (AnimationDrawable) animationView.getBackground();
		fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.liveshake_fade_out);
		fadeOutAnimation.setAnimationListener(new AdvertisementAnimationListener(this));
		shakeTimer = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
		shakeDetector = new ShakeDetector(this);
		shakeDetector.setShakeListener(this);

		isLoading = true;
		new CheckOutTask(this).execute();
	}

	/** 新的任务列表和它的适配器 */
	public void initTaskList() {
		taskList = new ArrayList<ADShakeTaskListResponse>();
		imageLoader = new ImageLoader();
		taskAdapter = new AdTaskAdapter(this);
		taskListView.setAdapter(taskAdapter);
	}

	/** 摇动：树晃动、手机振动，2 秒后播放摇手动画，再 2 秒后淡出并请求抽奖；结果回来前不再感应 */
	@Override
	public void onShake() {
		animatedView.startAnimation(shakeAnimation);
		shakeDetector.unregister();
		shakeTimer.vibrate(new long[] { 500, 200, 500, 200 }, -1);
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				frameAnimation.stop();
				animationView.setVisibility(View.VISIBLE);
				frameAnimation.start();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						animationView.startAnimation(fadeOutAnimation);
						new LiveShakeTask(AdvertisementShakeActivity.this).execute();
					}
				}, 2000);
			}
		}, 2000);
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
		shakeTimer.cancel();
		isStopped = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		com.tencent.b.g.b(this);
		isStopped = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		shakeDetector.unregister();
		ToastUtil.cancelToast();
	}
}
