/*
 * A settings screen with rows for checking updates, opening About and clearing the cache, plus a
 * back button. The update row creates an UpdateManager and runs DismissDialogRunnable with it on a
 * new thread. The clear row starts SetupCacheClearTask, guarded by the cleaning flag. initViews
 * also fills the version label from this package's PackageInfo.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;
import com.belvenix.util.UpdateManager;
import com.tencent.b.g;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * @descp 设置
 * 
 */
public class SetupActivity extends SwipeBackActivity implements View.OnClickListener {

	RelativeLayout checkUpdateLayout;
	RelativeLayout aboutLayout;
	RelativeLayout cleanLayout;
	Button backButton;
	TextView titleView;
	TextView versionView;
	/**
	 * Blocks a second clear-cache task while this flag is true. Only initViews sets it back to
	 * false here, so to allow another clear, code holding this activity has to reset it.
	 */
	boolean cleaning;

	public void initViews() {
		this.cleaning = false;
		this.backButton = (Button) this.findViewById(R.id.buttonleft);
		this.backButton.setVisibility(View.VISIBLE);
		this.backButton.setOnClickListener(this);
		this.titleView = (TextView) this.findViewById(R.id.textviewtitle);
		this.titleView.setText(R.string.title_activity_setup);
		this.checkUpdateLayout = (RelativeLayout) this.findViewById(R.id.rl_checkupdate);
		this.checkUpdateLayout.setOnClickListener(this);
		this.aboutLayout = (RelativeLayout) this.findViewById(R.id.rl_about);
		this.aboutLayout.setOnClickListener(this);
		this.cleanLayout = (RelativeLayout) this.findViewById(R.id.rl_clean);
		this.cleanLayout.setOnClickListener(this);
		this.versionView = (TextView) this.findViewById(R.id.textviewversioncode);
		try {
			// Flags 0 request only the basic package info. A versionName of "1.2" is shown as
			// 版本号：V1.2.
			PackageInfo pi = this.getPackageManager().getPackageInfo(getPackageName(), 0);
			this.versionView.setText("版本号：V" + pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonleft:
			// Unlike the other screens' back buttons, this one finishes without overriding the
			// transition.
			this.finish();
			break;
		case R.id.rl_checkupdate:
			UpdateManager manager = new UpdateManager(SetupActivity.this);
			// Each tap creates a new UpdateManager and a new thread running DismissDialogRunnable,
			// which is given this activity and the manager.
			DismissDialogRunnable runnable = new DismissDialogRunnable(SetupActivity.this, manager, SetupActivity.this);
			Thread thread = new Thread(runnable);
			thread.start();
			break;
		case R.id.rl_about:
			Intent intent = new Intent(this, AboutActivity.class);
			this.startActivity(intent);
			break;
		case R.id.rl_clean:
			// The flag is set before the task starts, so a second tap arriving before the task
			// finishes is ignored.
			if (!this.cleaning) {
				this.cleaning = true;
				new SetupCacheClearTask(this).execute();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup);
		this.initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any pending toast so it does not keep showing after the screen is gone.
		ToastUtil.cancelToast();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		g.b(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		g.a(this);
	}

}
