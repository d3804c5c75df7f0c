/*
 * Runs when the wheel's spin animation ends. It clears the running flag and stops the background
 * animation. It then shows the prize result, or, for a user who is not logged in, shows a toast
 * and opens the login screen.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.belvenix.mywidgets.ResultPopup;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

class WheelAnimationListener implements Animation.AnimationListener {
	final NativeWheelActivity activity;

	WheelAnimationListener(final NativeWheelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		activity.running = false;
		activity.wheelBgAnimation.stop();
		// A login state above zero counts as logged in.
		if (AppPrefs.getLoginState(activity) > 0) {
			// The prize text is chosen from the final angle within one turn, e.g. a spin of 1845
			// degrees gives 45.
			String range = activity.prizeMessage(activity.spinCount % 360);
			ResultPopup popup = new ResultPopup(activity, false, range);
			popup.showAtLocation((View) activity.findViewById(R.id.main),
					Gravity.CENTER, 0, 0);
		} else {
			ToastUtil.show(activity, "请先登录才能参与大转盘！");
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}
}
