/*
 * Drives the login screen. The username and password are trimmed, and each must be non-empty
 * before LoginTask runs; otherwise a toast names the missing field and the login button shakes.
 * Registration is started for a result with request code 1, and the returned username and pwd
 * extras fill both fields and start LoginTask with no button press. A broadcast receiver for the
 * receivedata action is registered in onCreate and unregistered in onDestroy, so those two calls
 * must stay paired.
 */
package com.belvenix.shakeshake;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 登录
 */
public class LoginActivity extends SwipeBackActivity implements
		View.OnClickListener {

	TextView titleTextView, findPwdTextView;
	Button leftButton, loginButton, registerButton, qqLoginButton;
	EditText userNameEdit, passwordEdit;
	String userName, password;
	String[] errorMessages = { "用户不存在，或者被删除", "密码错误" };

	public void initViews() {
		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		titleTextView = (TextView) findViewById(R.id.textviewtitle);
		titleTextView.setText(R.string.title_activity_login);
		findPwdTextView = (TextView) findViewById(R.id.textViewFindPwd);
		// setFlags replaces all of the paint's flags, leaving only the underline flag set.
		findPwdTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		findPwdTextView.setOnClickListener(this);
		userNameEdit = (EditText) findViewById(R.id.editTextUserName);
		passwordEdit = (EditText) findViewById(R.id.editTextUserPassword);
		loginButton = (Button) findViewById(R.id.buttonLogin);
		loginButton.setOnClickListener(this);
		registerButton = (Button) findViewById(R.id.buttonRegister);
		registerButton.setOnClickListener(this);
		qqLoginButton = (Button) findViewById(R.id.buttonQQLogin);
		qqLoginButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the one used to start registration below. resultCode is not checked,
		// so any result that carries data triggers a login.
		if (requestCode == 1) {
			if (data != null) {
				// Assumes the result intent has extras; if getExtras returns null this throws.
				userName = data.getExtras().getString("username");
				userNameEdit.setText(userName);
				password = data.getExtras().getString("pwd");
				passwordEdit.setText(password);
				Log.e("LoginActivity", "username = " + userName);
				new LoginTask(this).execute();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.buttonleft) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		} else if (id == R.id.buttonLogin) {
			userName = userNameEdit.getText().toString().trim();
			// The username is checked first; the password is read only after the username passes.
			if ("".equals(userName) || userName == null) {
				ToastUtil.showToast(this, R.string.enterphone);
				Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
				loginButton.startAnimation(shakeAnimation);
			} else {
				password = passwordEdit.getText().toString().trim();
				if ("".equals(password) || password == null) {
					ToastUtil.showToast(this, R.string.enterpwd);
					Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
					loginButton.startAnimation(shakeAnimation);
				} else {
					new LoginTask(this).execute();
				}
			}
		} else if (id == R.id.buttonRegister) {
			Intent intent = new Intent(this, RegisterActivity_V2.class);
			// The result comes back to onActivityResult with request code 1.
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		} else if (id == R.id.textViewFindPwd) {
			Intent intent = new Intent(this, FindPasswordActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// The receiver is a field initializer, so it is non-null here; registering before
		// initViews means it is active as soon as the screen exists.
		registerReceiver(receiver, new IntentFilter("receivedata"));
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must match the registration in onCreate; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		unregisterReceiver(receiver);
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
	
	BroadcastReceiver receiver = new LoginReceiver(this);

}
