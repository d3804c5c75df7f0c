/*
 * Plays a single video from the intent's data URI in a BVideoView with a media controller.
 * Playback start is handed to MyShowPlayerHandler on a background HandlerThread by sending message
 * 0 on every resume. The prepared, completion and error callbacks update playerState. Completion
 * and error also notify on lock, waking any thread waiting on it. A wake lock is held between
 * onResume and onPause. onPause saves the position and stops playback, and completion closes the
 * activity.
 */
package com.belvenix.shakeshake;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.cyberplayer.core.BMediaController;
import com.baidu.cyberplayer.core.BVideoView;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;

public class MyShowVideoPlayActivity extends Activity
implements
BVideoView.OnCompletionListener,
BVideoView.OnErrorListener,
BVideoView.OnInfoListener,
BVideoView.OnPlayingBufferCacheListener,
BVideoView.OnPreparedListener 
{
	private final String tag = "MyShowVideoPlayActivity";
	String videoUrl = null;
	BVideoView videoView = null;
	private BMediaController mediaController = null;
	private RelativeLayout viewHolder = null;
	private LinearLayout controllerHolder = null;
	private boolean autoPlay = false;

	private HandlerThread eventThread;
	private MyShowPlayerHandler playerHandler;

	/**
	 * Guards playerState changes made by the completion and error callbacks. Their notify wakes a
	 * thread that waits on this monitor.
	 */
	final Object lock = new Object();
	private final int defaultMode = 0;

	private PowerManager.WakeLock wakeLock = null;

	/**
	 * Moves from PLAYER_IDLE to PLAYER_PREPARED in onPrepared and back to PLAYER_IDLE on
	 * completion or error. onPause stops playback only in the prepared state.
	 */
	PlayerState playerState = PlayerState.PLAYER_IDLE;

	/**
	 * Set in onPause from the current position before playback stops, and kept on the activity for
	 * code handed the activity.
	 */
	int resumePosition = 0; // 暂停前播放到的位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.controllerplaying);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK keeps the screen on while held. ON_AFTER_RELEASE makes releasing it count
		// as user activity, so the screen does not turn off right away.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "VideoViewPlayingActivity");

		Intent intent = getIntent();
		autoPlay = intent.getBooleanExtra("", false);
		Uri uri = getIntent().getData();
		// A URI with a scheme is kept whole. A bare file path keeps only its path part. Without
		// data, videoUrl stays null.
		if ( uri != null ) {
			String scheme = uri.getScheme();
			if (scheme != null) {
				videoUrl = uri.toString();
			} else {
				videoUrl = uri.getPath();
			}
		}

		// The player views are created before the handler thread starts. getLooper needs the
		// thread already started, and the handler's work then runs on that thread rather than the
		// main one.
		initPlayer();
		eventThread = new HandlerThread("event handler thread", 
				Process.THREAD_PRIORITY_BACKGROUND);
		eventThread.start();
		playerHandler = new MyShowPlayerHandler(this, eventThread.getLooper());
	}

	private View.OnClickListener previousListener = new MyShowPreClickListener(
			this);

	private View.OnClickListener nextListener = new MyShowNextClickListener(
			this);

	private void initPlayer() 
	{
		viewHolder = (RelativeLayout) findViewById(R.id.view_holder);
		controllerHolder = (LinearLayout) findViewById(R.id.controller_holder);

		// The key pair is chosen by the same ToastUtil flags as in the detail screen, and set
		// before the video view is created.
		if ( ToastUtil.usePrimaryKeys )
			BVideoView.setAKSK("", "");
		else if ( ToastUtil.useSecondKeys )
			BVideoView.setAKSK("", "");
		else
			BVideoView.setAKSK("", "");
		videoView = new BVideoView(this);
		mediaController = new BMediaController(this);
		viewHolder.addView(videoView);
		controllerHolder.addView(mediaController);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnInfoListener(this);
		mediaController.setPreNextListener(previousListener, nextListener);
		videoView.setMediaController(mediaController);
		videoView.setDecodeMode(1);
	}

	@Override
	public void onCompletion() {
		Log.v(tag, "onCompletion");
		synchronized (lock) {
			playerState = PlayerState.PLAYER_IDLE;
			lock.notify();
		}
		// Finishing after the state change means playing to the end always leaves this screen.
		MyShowVideoPlayActivity.this.finish();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Quitting the looper stops the handler thread. Messages not yet handled are dropped.
		eventThread.quit();
		Log.v(tag, "onDestroy");
	}


	@Override
	public boolean onError(int what, int extra) {
		Log.v(tag, "onError");
		synchronized (lock) {
			playerState = PlayerState.PLAYER_IDLE;
			lock.notify();
		}
		// Returning true marks the error as handled. The activity stays open with the state reset
		// to idle.
		return true;
	}

	@Override
	public boolean onInfo(int what, int extra) {
		switch (what) {
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		Log.v(tag, "onPause");
		// The wake lock is released only if held, since onPause may follow a resume that did not
		// acquire it.
		if (wakeLock != null && wakeLock.isHeld())
		{
			wakeLock.release();
		}
		// The position is saved only while prepared, so a pause before preparation or after an
		// error keeps the previous resumePosition.
		if (playerState == PlayerState.PLAYER_PREPARED) {
			resumePosition = videoView.getCurrentPosition();
			videoView.stopPlayback();
		}
	}

	@Override
	public void onPlayingBufferCache(int stat) {}

	@Override
	public void onPrepared() {
		Log.v(tag, "onPrepared");
		playerState = PlayerState.PLAYER_PREPARED;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.v(tag, "onResume");
		if (wakeLock != null && !wakeLock.isHeld()) 
		{
			wakeLock.acquire();
		}
		// Message 0 is sent on every resume, including the first after onCreate, so the playback
		// work is queued again each time the screen returns.
		playerHandler.sendEmptyMessage(0);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.v(tag, "onStop");
	}

}
