/*
 * Account registration on one screen: user name, password, mobile number, a captcha answer and an
 * optional invite code. onCreate resolves a device id, builds the views and starts
 * LoadCaptchaTask; the refresh button starts another one. The register button checks the fields in
 * order and stops at the first empty one or at a captcha mismatch, with a toast and a shake on the
 * button. If every check passes, it starts RegisterTask2. Form values, deviceId, captchaBitmap and
 * expectedCaptchaCode are package-visible fields of this activity, and the activity is passed to
 * each task.
 */
package com.belvenix.shakeshake;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class RegisterActivity extends SwipeBackActivity implements View.OnClickListener {
	String userName;
	String password;
	String mobile;
	String checkCode;
	String inviteCode;
	String deviceId;
	Button leftButton;
	TextView titleView;
	Button registerButton;
	EditText userNameEdit;
	EditText passwordEdit;
	EditText mobileEdit;
	EditText checkCodeEdit;
	EditText inviteCodeEdit;
	FrameLayout captchaLayout;
	TextView agreementView;
	ImageView captchaImage;
	Bitmap captchaBitmap = null;
	/**
	 * The typed check code must equal this exactly, case included; while it is null, registration
	 * is refused.
	 */
	String expectedCaptchaCode;
	Button refreshButton;
	/**
	 * Eight messages for rejected registrations: invalid or banned user name, taken user name,
	 * bad, banned or taken email, abnormal registration data, and abnormal phone number.
	 */
	String[] errorMessages = new String[]{"用户名不合法！"
			, "包含不允许注册的词语！"
			, "用户名已经存在！"
			, "Email格式有误！"
			, "Email不允许注册！"
			, "该 Email已经被注册！"
			, "注册信息异常！"
			, "手机号异常！"};
	

	/**
	 * Looks up the form views and registers this activity as click listener for the back, register
	 * and refresh buttons.
	 */
	public void initViews() {
		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_register);
		registerButton = (Button) findViewById(R.id.buttonRegister);
		registerButton.setOnClickListener(this);
		userNameEdit = (EditText) findViewById(R.id.editTextUserName);
		passwordEdit = (EditText) findViewById(R.id.editTextUserPassword);
		mobileEdit = (EditText) findViewById(R.id.editTextMobile);
		checkCodeEdit = (EditText) findViewById(R.id.editTextCheckCode);
		inviteCodeEdit = (EditText) findViewById(R.id.editTextInviteFriendCode);
		
		captchaLayout = (FrameLayout) findViewById(R.id.fl_CheckCode);
		captchaImage = (ImageView) findViewById(R.id.imageViewCheckCode);
		refreshButton = (Button) findViewById(R.id.buttonRefresh);
		refreshButton.setOnClickListener(this);
		
		agreementView = (TextView) findViewById(R.id.textViewAgreement);
		// LinkMovementMethod makes clickable spans in the text respond to taps.
		agreementView.setMovementMethod(LinkMovementMethod.getInstance());
		
		StringBuilder b = new StringBuilder();
		String beginString = "点击上面的\"获取短信验证码\"按钮，即表示你同意";
		String agreementString = "《摇一摇软件许可及服务协议》";
		// The flag picks which agreement title is appended and linked.
		if (!ToastUtil.useYiYaoAgreement) {
			agreementString = "《摇看软件许可及服务协议》";
		}
		b.append(beginString).append(agreementString);
		SpannableString spanableInfo = new SpannableString(b.toString());  
		Object span1 = new WebLinkSpan(this, agreementString);
				
		// The span covers exactly the trailing title: the prefix is 23 characters and the default
		// title 14, so start = 37 - 14 = 23 and end = 37.
		spanableInfo.setSpan(span1, b.length()-agreementString.length() , b.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		agreementView.setText(spanableInfo);
		
		// The agreement line is built and linked, then set GONE, so it takes no space in the
		// layout.
		agreementView.setVisibility(View.GONE);
	}
		
	@Override
	public void onClick(View v) {
		Animation shakeAnimation = null;
		switch (v.getId()) {
		case R.id.buttonleft:
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		case R.id.buttonRegister:
			// Fields are read and checked in screen order, and the first failure returns at once,
			// leaving later fields unread; each failure shows its own hint and shakes the register
			// button.
			userName = userNameEdit.getText().toString().trim();
			if ("".equals(userName) || userName == null) {
				ToastUtil.showToast(this, R.string.enterusername);
				shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
				registerButton.startAnimation(shakeAnimation);
				return;
			}
			password = passwordEdit.getText().toString().trim();
			if ("".equals(password) || password == null) {
				ToastUtil.showToast(this, R.string.enterpwd);
				shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
				registerButton.startAnimation(shakeAnimation);
				return;
			}
			mobile = mobileEdit.getText().toString().trim();
			if ("".equals(mobile) || mobile == null) {
				ToastUtil.showToast(this, R.string.entermobile);
				shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
				registerButton.startAnimation(shakeAnimation);
				return;
			}
			checkCode = checkCodeEdit.getText().toString().trim();
			if ("".equals(checkCode) || checkCode == null) {
				ToastUtil.showToast(this, R.string.entercheckcode);
				shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
				registerButton.startAnimation(shakeAnimation);
				return;
			}
			// String.equals makes the comparison case-sensitive, and trim removed only leading and
			// trailing whitespace.
			if (expectedCaptchaCode == null || !checkCode.equals(expectedCaptchaCode)) {
				ToastUtil.showToast(this, R.string.entercheckcode2);
				shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
				registerButton.startAnimation(shakeAnimation);
				return;
			}
			inviteCode = inviteCodeEdit.getText().toString().trim();
			// An empty invite code is stored as "0".
			if ("".equals(inviteCode) || inviteCode == null) {
				inviteCode = "0";
			}
			// Registration runs asynchronously, and the click handler returns right away.
			RegisterTask2 registerTask = new RegisterTask2(this);
			registerTask.execute();
			break;
		case R.id.buttonRefresh:
			// The button is disabled and the old image cleared before the load starts, so taps are
			// ignored while it stays disabled.
			refreshButton.setEnabled(false);
			captchaImage.setImageBitmap(null);
			LoadCaptchaTask captchaTask = new LoadCaptchaTask(this);
			captchaTask.execute();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission and can return null on some devices;
		// ToastUtil.isInvalidDeviceId decides when the value stored in AppPrefs is used instead.
		deviceId = tm.getDeviceId();
		if (ToastUtil.isInvalidDeviceId(deviceId)) {
			deviceId = AppPrefs.getVisImei(this);
		}
		initViews();
		// The first captcha loads with the screen, without a tap on refresh.
		LoadCaptchaTask captchaTask = new LoadCaptchaTask(this);
		captchaTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.clear();
		// Recycling frees the bitmap's pixel memory; the isRecycled check avoids recycling twice,
		// and the field is nulled afterwards.
		if (captchaBitmap != null && !captchaBitmap.isRecycled()) {
			captchaBitmap.recycle();
			captchaBitmap = null;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// StatService gets a pause call here matched by a resume call in onResume.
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
