/*
 * Runs after the shake animation. It either requests the shake's points, or, for a user who is not
 * logged in, shows a toast and opens LoginActivity with the slide transition.
 */
package com.belvenix.shakeshake;

import android.content.Intent;

import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

class ScoreCheckRunnable implements Runnable {
	final ShakeAnimationRunnable animationRunnable;

	ScoreCheckRunnable(ShakeAnimationRunnable animationRunnable) {
		super();
		this.animationRunnable = animationRunnable;
	}

	@Override
	public void run() {
		// Nothing happens while ShakeActivity is paused.
		if (!animationRunnable.shakeListener.activity.paused) {
			// A login state above 0 counts as logged in, and ShakeScoreTask sends this same value
			// as the uid.
			if (AppPrefs.getLoginState(animationRunnable.shakeListener.activity) > 0) {
				new ShakeScoreTask(
						animationRunnable.shakeListener.activity)
						.execute();
			} else {
				ToastUtil.showToast(
						animationRunnable.shakeListener.activity,
						"请先登录才能参与摇积分！");
				Intent intent = new Intent(
						animationRunnable.shakeListener.activity,
						LoginActivity.class);
				animationRunnable.shakeListener.activity
						.startActivity(intent);
				animationRunnable.shakeListener.activity
						.overridePendingTransition(
								R.anim.push_right_in,
								R.anim.push_left_out);
			}
		}
	}
}
