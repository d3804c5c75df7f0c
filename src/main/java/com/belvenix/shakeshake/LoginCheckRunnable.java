/*
 * Reached from ShakeSoundRunnable through its owner chain. Does nothing while a shake is in
 * progress, starts LiveShakeTask when the stored login state is above zero, and otherwise shows a
 * login prompt and opens LoginActivity with a slide transition.
 */
package com.belvenix.shakeshake;

import android.content.Intent;

import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

// 处理登录检查功能的任务
class LoginCheckRunnable implements Runnable {

	final ShakeSoundRunnable owner;

	LoginCheckRunnable(ShakeSoundRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.owner.activity.shaking) {
			return;
		}

		if (AppPrefs.getLoginState(owner.owner.activity) > 0) {
			new LiveShakeTask(owner.owner.activity).execute();
		} else {
			ToastUtil.show(owner.owner.activity, "请先登录才能参与摇积分！");
			Intent intent = new Intent(owner.owner.activity, LoginActivity.class);
			owner.owner.activity.startActivity(intent);
			owner.owner.activity.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		}
	}
}
