/*
 * A confirmation screen for either a finished password reset (type 1, also used when the extra is
 * absent) or a finished registration (type 2). initViews reads the type, username, password and,
 * for registration, a message from the intent, then chooses the title and tip text. The message
 * view is shown only for registration. The back-to-login button broadcasts the username and
 * password to this app's own package under the "receivedata" action, then closes the screen.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class CheckSucceedActivity extends SwipeBackActivity implements
		View.OnClickListener {

	Button backButton;
	Button backLoginButton;
	TextView titleView;

	TextView tipsView;
	TextView messageView;

	String username;
	String password;
	int type;
	String message;

	/**
	 * With any type other than these two, the title, tip and message view keep their layout
	 * defaults.
	 */
	private final int typePasswordReset = 1;
	private final int typeRegister = 2;

	public void initViews() {
		Intent intent = this.getIntent();
		// The default of 1 means a missing "type" extra is treated as a password reset.
		type = intent.getIntExtra("type", 1);
		username = intent.getStringExtra("username");
		password = intent.getStringExtra("pwd");

		backButton = (Button) findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		backLoginButton = (Button) findViewById(R.id.buttonBackLogin);
		backLoginButton.setOnClickListener(this);

		messageView = (TextView) findViewById(R.id.textViewMSG);

		titleView = (TextView) findViewById(R.id.textviewtitle);
		tipsView = (TextView) findViewById(R.id.textViewTips);

		if (type == typePasswordReset) {
			titleView.setText(R.string.title_activity_password_reset_suc);
			tipsView.setText(R.string.password_reset_succeed);
			messageView.setVisibility(View.GONE);
		} else if (type == typeRegister) {
			titleView.setText(R.string.title_activity_register_suc);
			tipsView.setText(R.string.register_succeed);
			messageView.setVisibility(View.VISIBLE);
			message = intent.getStringExtra("message");
			if (message != null) {
				// Turns literal backslash-n pairs into real line breaks. For example, a message
				// containing "Step one\nStep two" with a literal backslash shows as two lines.
				messageView.setText(message.replace("\\n", "\n"));
			}
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.buttonleft:
			this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		case R.id.buttonBackLogin:
			Intent intent = new Intent("receivedata");
			// setPackage limits delivery to receivers inside this app, so the credentials are not
			// broadcast to other apps.
			intent.setPackage(getPackageName());
			intent.putExtra("username", username);
			intent.putExtra("pwd", password);
			sendBroadcast(intent);
			// The screen closes right after sending, with the same slide-out animation as the back
			// button.
			CheckSucceedActivity.this.finish();
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checksucceed);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.cancelToast();
	}

}
