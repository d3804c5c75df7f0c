/*
 * Hosts UserCenterFragment alone in a full-screen FrameLayout built in code, and reports pause and
 * resume to StatService and com.tencent.b.g.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.baidu.mobstat.StatService;
import com.belvenix.myfragment.UserCenterFragment;
import com.belvenix.shakewatchhnjs.R;

/**
 * 用户中心（旧版首页打开的那一页）：与 FrameActivity 的“我”页是同一个界面，这里把 UserCenterFragment 单独放在一个Activity里
 */
public class UserCenterActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = new FrameLayout(this);
		// The id lets the fragment manager find the container again when the activity is
		// recreated.
		container.setId(R.id.container);
		setContentView(container);
		// After recreation the manager restores the saved fragment, so adding another here would
		// stack a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new UserCenterFragment()).commit();
		}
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
