/*
 * Phone-number registration in one step, with an optional invite code. The get-code button starts
 * VerifyCodeTaskV2. The step-one button reads the invite code, phone number and SMS code into
 * package-visible fields and starts RegisterStep1TaskV2. Tapping the underlined invite text
 * reveals the invite-code row. setCodeButtonState either locks the get-code button for a 60-second
 * countdown, driven by a java.util.Timer running CountdownTimerTaskV2 once per second, or unlocks
 * it and stops the timer.
 */
package com.belvenix.shakeshake;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

public class RegisterActivity_V2 extends SwipeBackActivity implements View.OnClickListener {
	Timer countdownTimer;
	CountdownTimerTaskV2 countdownTask;
	String phone;
	String checkCode;
	String inviteCode;
	String deviceId;
	Button leftButton;
	TextView titleView;
	EditText phoneEdit;
	EditText codeEdit;
	Button getCodeButton;
	Button stage1Button;
	RelativeLayout stage1Layout;
	TextView inviteLinkView;
	RelativeLayout inviteLayout;
	EditText inviteCodeEdit;
	private final int tickIntervalMs = 1000;
	private final int MSG_TICK = 1;
	private final int countdownSeconds = 60;
	int remainingSeconds = countdownSeconds;
	/**
	 * Both branches reset the count to 60. Disabling starts the countdown and shows "60秒后\n重新获取"
	 * at half-opacity white; enabling stops it and restores the white "获取短信\n验 证 码" label.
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
	Handler tickHandler = new CountdownHandlerV2(this);

	public void initViews() {
		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_register);
		
		stage1Layout = (RelativeLayout) findViewById(R.id.rl_stage1);
		stage1Layout.setVisibility(View.VISIBLE);
		phoneEdit = (EditText) findViewById(R.id.editTextPhone);
		codeEdit = (EditText) findViewById(R.id.editTextCode);
		getCodeButton = (Button) findViewById(R.id.buttonGetCode);
		getCodeButton.setOnClickListener(this);
		stage1Button = (Button) findViewById(R.id.buttonStage1);
		stage1Button.setOnClickListener(this);

		inviteLinkView = (TextView) findViewById(R.id.textViewInvite);
		// Underlines the invite text so it reads as a link; setFlags replaces the paint's existing
		// flags instead of adding to them.
		inviteLinkView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 

		inviteLinkView.setOnClickListener(this);
		inviteLayout = (RelativeLayout) findViewById(R.id.rl_inviteCode);
		inviteCodeEdit = (EditText) findViewById(R.id.editTextInviteCode);
	}
	
	/**
	 * A first run with no delay, then one every 1000 ms, using the existing Timer and task if
	 * present.
	 */
	public void startCountdown() {
		if (countdownTimer == null)
			countdownTimer = new Timer();
		if (countdownTask== null)
			countdownTask = new CountdownTimerTaskV2(this);
		countdownTimer.schedule(countdownTask, 0, 1000);
	}
	
	/**
	 * Both are nulled because a cancelled Timer can't schedule again and a TimerTask can run under
	 * only one schedule, so the next start builds new ones.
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
			phone = phoneEdit.getText().toString().trim();
			if ("".equals(phone) || phone == null) {
				ToastUtil.showToast(this, R.string.enterphone);
				shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
				getCodeButton.startAnimation(shakeAnimation);
				return;
			}
			new VerifyCodeTaskV2(this).execute();
			break;
		case R.id.buttonStage1:
			// The invite code is read even while its row is hidden; empty becomes "0", and this
			// happens before any check can return.
			inviteCode = inviteCodeEdit.getText().toString().trim();
			if ("".equals(inviteCode) || inviteCode == null) {
				inviteCode = "0";
			}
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
			// The request runs asynchronously with the phone number, code, invite code and
			// deviceId held in fields.
			new RegisterStep1TaskV2(this).execute();
			break;
		case R.id.textViewInvite:
			// Only reveals the invite row; this class never hides it again.
			inviteLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_v2);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
		// Uses the stored IMEI from AppPrefs when the telephony id fails ToastUtil's check.
		if (ToastUtil.isInvalidDeviceId(deviceId)) {
			deviceId = AppPrefs.getVisImei(this);
		}
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.clear();
		// Cancels the countdown Timer so its thread stops with the activity.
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
