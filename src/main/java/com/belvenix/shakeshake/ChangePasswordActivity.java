/*
 * A password change screen. The right header button validates the old, new and confirmation fields
 * in that order. ChangePasswordTask starts only when all three are non-empty and the new two
 * match; otherwise a toast names the first problem and the button shakes. An eye icon switches all
 * three fields together between masked and visible text, tracked by passwordVisible. onCreate
 * reads a device id before building the views, keeping it on the activity alongside the entered
 * values.
 */
package com.belvenix.shakeshake;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class ChangePasswordActivity extends SwipeBackActivity implements
		View.OnClickListener {

	Button backButton;
	Button submitButton;
	TextView titleView;
	EditText oldPwdInput;
	EditText newPwdInput;
	EditText confirmPwdInput;
	String deviceId;
	ImageView showHideToggle;

	/**
	 * Set to false in initViews to match the masked fields in the layout. Each tap on the toggle
	 * flips it and then restyles the fields to match.
	 */
	boolean passwordVisible;

	public void initViews() {
		passwordVisible = false;

		backButton = (Button) findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		submitButton = (Button) findViewById(R.id.buttonright);
		submitButton.setBackgroundResource(R.drawable.complete_btn);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_changepwd);

		oldPwdInput = (EditText) findViewById(R.id.editTextOldPWD);
		newPwdInput = (EditText) findViewById(R.id.editTextNewPWD);
		confirmPwdInput = (EditText) findViewById(R.id.editTextConfirmPWD);

		showHideToggle = (ImageView) findViewById(R.id.imageViewShowHidePWD);
		showHideToggle.setOnClickListener(this);
	}

	/**
	 * Filled only at submit time, one at a time, as each earlier check passes. A rejected submit
	 * can leave values from a previous attempt in the later fields.
	 */
	String oldPassword;
	String newPassword;
	String confirmPassword;

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.buttonleft:
			this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		case R.id.buttonright:

			// The first empty field decides the message. For example, with the old password filled
			// and the new one blank, the user sees enternewpwd and the confirmation field is never
			// read.
			oldPassword = oldPwdInput.getText().toString().trim();
			if (!"".equals(oldPassword) && oldPassword != null) {
				newPassword = newPwdInput.getText().toString().trim();
				if (!"".equals(newPassword) && newPassword != null) {
					confirmPassword = confirmPwdInput.getText().toString()
							.trim();
					if (!"".equals(confirmPassword) && confirmPassword != null) {
						// Both values are trimmed before comparing, so "abc " and "abc" count as a
						// match.
						if (!newPassword.equals(confirmPassword)) {
							ToastUtil.showToast(ChangePasswordActivity.this,
									R.string.enternewpwderror);
							// The shake on the submit button is the visual sign of a rejected
							// submit. It is used in every failure branch.
							Animation shake = AnimationUtils.loadAnimation(
									ChangePasswordActivity.this, R.anim.shake);
							submitButton.startAnimation(shake);
						} else {
							// This is the only path that starts the change request. It is reached
							// only after all three checks pass.
							new ChangePasswordTask(ChangePasswordActivity.this)
									.execute();
						}
					} else {
						ToastUtil.showToast(ChangePasswordActivity.this,
								R.string.enternewpwdagain);
						Animation shake = AnimationUtils.loadAnimation(
								ChangePasswordActivity.this, R.anim.shake);
						submitButton.startAnimation(shake);
					}
				} else {
					ToastUtil.showToast(ChangePasswordActivity.this,
							R.string.enternewpwd);
					Animation shake = AnimationUtils.loadAnimation(
							ChangePasswordActivity.this, R.anim.shake);
					submitButton.startAnimation(shake);
				}
			} else {
				ToastUtil.showToast(ChangePasswordActivity.this, R.string.enteroldpwd);
				Animation shake = AnimationUtils.loadAnimation(
						ChangePasswordActivity.this, R.anim.shake);
				submitButton.startAnimation(shake);
			}
			break;
		case R.id.imageViewShowHidePWD:

			passwordVisible = !passwordVisible;
			if (passwordVisible) {
				// The visible-password variation shows the typed characters. All three fields
				// change together so they always share one state.
				oldPwdInput.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				confirmPwdInput
						.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				showHideToggle.setImageResource(R.drawable.pwd_show);
			} else {
				// The plain password variation masks the characters again.
				oldPwdInput.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				confirmPwdInput.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				showHideToggle.setImageResource(R.drawable.pwd_hide);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepwd);
		// Reading the telephony device id needs phone-state permission on Android and can come
		// back empty.
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = telManager.getDeviceId();
		// When ToastUtil.isEmpty judges the id empty, the id saved in AppPrefs is used instead.
		if (ToastUtil.isEmpty(deviceId)) {
			deviceId = AppPrefs.getVisImei(ChangePasswordActivity.this);
		}
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
