/*
 * Two-step registration by phone. In step one the user enters a phone number and an SMS code; the
 * get-code button starts VerifyCodeTaskV1, and the step-one button starts RegisterStep1TaskV1.
 * Step two, whose layout starts hidden, takes a user name, password and optional invite code and
 * starts RegisterStep2TaskV1. setCodeButtonState switches the get-code button between a ready
 * state and a 60-second locked state, starting or stopping a java.util.Timer that runs
 * CountdownTimerTaskV1 each second. Each task receives this activity and its package-visible
 * fields.
 */
package com.belvenix.shakeshake;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

import java.util.Timer;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class RegisterActivity_V1 extends SwipeBackActivity implements View.OnClickListener {
	RelativeLayout stage1Layout;
	RelativeLayout stage2Layout;
	Button inviteCodeButton;
	EditText nameEdit;
	EditText pwdEdit;
	EditText inviteEdit;
	Button stage2Button;
	TranslateAnimation slideAnimation;
	Timer countdownTimer;
	CountdownTimerTaskV1 countdownTask;
	String phone;
	String checkCode;
	String userName;
	String password;
	String inviteCode;
	String deviceId;
	Button leftButton;
	TextView titleView;
	EditText phoneEdit;
	EditText codeEdit;
	Button getCodeButton;
	Button stage1Button;
	private final int tickIntervalMs = 1000;
	private final int MSG_TICK = 1;
	private final int countdownSeconds = 60;
	/**
	 * Seconds left before a code can be requested again; every call to setCodeButtonState resets
	 * it to 60.
	 */
	int remainingSeconds = countdownSeconds;
	/**
	 * Both branches reset the count to 60 first. Enabling stops the countdown and restores the
	 * "获取短信\n验 证 码" label in white. Disabling starts the countdown and shows "60秒后\n重新获取" in white
	 * at alpha 0x7F, about half opacity.
	 */
	public void setCodeButtonState(boolean enabled) {
		remainingSeconds = countdownSeconds;
		getCodeButton.setEnabled(enabled);
		if (enabled) {
			stopCountdown();
			getCodeButton.setText("获取短信\n验 证 码");
			getCodeButton.setTextColor(Color.WHITE);
			getCodeButton.setBackgroundResource(R.drawable.getcode_btn);
		} else {
			startCountdown();
			getCodeButton.setText(remainingSeconds+"秒后\n重新获取");
			getCodeButton.setTextColor(Color.parseColor("#7FFFFFFF"));
			getCodeButton.setBackgroundResource(R.drawable.getcode_on);
		}
	}
	Handler tickHandler = new CountdownHandlerV1(this);

	public void initViews() {
		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_register);
		
		// Only step one is visible at start; step two is set GONE just below.
		stage1Layout = (RelativeLayout) findViewById(R.id.rl_stage1);
		stage1Layout.setVisibility(View.VISIBLE);
		phoneEdit = (EditText) findViewById(R.id.editTextPhone);
		codeEdit = (EditText) findViewById(R.id.editTextCode);
		getCodeButton = (Button) findViewById(R.id.buttonGetCode);
		getCodeButton.setOnClickListener(this);
		stage1Button = (Button) findViewById(R.id.buttonStage1);
		stage1Button.setOnClickListener(this);
		
		stage2Layout = (RelativeLayout) findViewById(R.id.rl_stage2);
		stage2Layout.setVisibility(View.GONE);
		nameEdit = (EditText) findViewById(R.id.editTextName);
		pwdEdit = (EditText) findViewById(R.id.editTextPWD);
		inviteEdit = (EditText) findViewById(R.id.editTextInviteCode);
		inviteCodeButton = (Button) findViewById(R.id.buttonInviteCode);
		inviteCodeButton.setOnClickListener(this);
		stage2Button = (Button) findViewById(R.id.buttonStage2);
		stage2Button.setOnClickListener(this);
		initSlideAnimation();
	}
		
	public void initSlideAnimation() {
		// Slides a view in from the right: x goes from one full width of the view to 0, y stays at
		// 0, over 200 ms.
		slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,1,Animation.RELATIVE_TO_SELF,0f,
                Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF, 0f);
		slideAnimation.setDuration(200);

	}
	
	/**
	 * Reuses the existing Timer and task when present, otherwise creates new ones; the first run
	 * has no delay, then runs repeat every 1000 ms.
	 */
	public void startCountdown() {
		if (countdownTimer == null)
			countdownTimer = new Timer();
		if (countdownTask== null)
			countdownTask = new CountdownTimerTaskV1(this);
		countdownTimer.schedule(countdownTask, 0, 1000);
	}
	
	/**
	 * A cancelled Timer accepts no new tasks, and a TimerTask can be scheduled only once, so both
	 * are nulled so that startCountdown builds fresh ones next time. Cancelling the Timer also
	 * ends its background thread.
	 */
	public void stopCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
	}
	
	@Override
	public void onClick(View v) {
		Animation shakeAnimation = null;
		switch (v.getId()) {
		case R.id.buttonleft:
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		case R.id.buttonGetCode:
			// Only the phone number is needed to request a code.
			phone = phoneEdit.getText().toString().trim();
			if ("".equals(phone) || phone == null) {
				ToastUtil.showToast(this, R.string.enterphone);
				shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
				getCodeButton.startAnimation(shakeAnimation);
				return;
			}
			new VerifyCodeTaskV1(this).execute();
			break;
		case R.id.buttonStage1:
			// Step one reads the phone field again instead of reusing the value from the code
			// request, so an edit between the two taps is picked up.
			phone = phoneEdit.getText().toString().trim();
			if ("".equals(phone) || phone == null) {
				ToastUtil.showToast(this, R.string.enterphone);
				shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
				stage1Button.startAnimation(shakeAnimation);
				return;
			}
			checkCode = codeEdit.getText().toString().trim();
			if ("".equals(checkCode) || checkCode == null) {
				ToastUtil.showToast(this, R.string.entercheckcode);
				shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
				stage1Button.startAnimation(shakeAnimation);
				return;
			}
			new RegisterStep1TaskV1(this).execute();
			break;
		case R.id.buttonInviteCode:
			// Only hides this button; step two reads the invite field either way.
			inviteCodeButton.setVisibility(View.GONE);
			break;
		case R.id.buttonStage2:
			// The invite code is defaulted to "0" before the name and password checks, so it is
			// set even if validation stops early.
			inviteCode = inviteEdit.getText().toString().trim();
			if ("".equals(inviteCode) || inviteCode == null) {
				inviteCode = "0";
			}
			userName = nameEdit.getText().toString().trim();
			if ("".equals(userName) || userName == null) {
				ToastUtil.showToast(this, R.string.enterusername);
				shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
				stage2Button.startAnimation(shakeAnimation);
				return;
			}
			password = pwdEdit.getText().toString().trim();
			if ("".equals(password) || password == null) {
				ToastUtil.showToast(this, R.string.enterpwd);
				shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
				stage2Button.startAnimation(shakeAnimation);
				return;
			}
			// Step two runs asynchronously with the values just stored in the fields.
			RegisterStep2TaskV1 registerTask = new RegisterStep2TaskV1(this);
			registerTask.execute();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_v1);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
		// Falls back to the stored IMEI from AppPrefs when the telephony id fails ToastUtil's
		// check.
		if (ToastUtil.isInvalidDeviceId(deviceId)) {
			deviceId = AppPrefs.getVisImei(this);
		}
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.clear();
		// Stops the timer thread, which would otherwise keep running after the activity is gone.
		stopCountdown();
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
