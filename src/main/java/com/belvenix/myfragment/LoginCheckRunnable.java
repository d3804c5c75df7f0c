/*
 * Last step of the shake sequence, posted two seconds after the sound step; it reaches the
 * fragment through the sound runnable and its shake listener.
 */
package com.belvenix.myfragment;

import android.content.Intent;

import com.belvenix.shakeshake.LoginActivity;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

class LoginCheckRunnable implements Runnable {

	final PlaySoundRunnable playRunnable;
	
	LoginCheckRunnable(PlaySoundRunnable playRunnable) {
		this.playRunnable = playRunnable;
	}
	
	@Override
	public void run() {
		// The whole step is skipped while the fragment is paused, so no score request or login
		// screen starts in the background.
		if (!playRunnable.shakeListener.fragment.isPaused) { //fragment处于前台
			int uid = AppPrefs.getLoginState(playRunnable.shakeListener.fragment.activity);
			 // A stored login id above zero counts as logged in and starts ScoreTask; zero or
			 // below shows a prompt and opens the login screen.
			 if (uid > 0) {
					new ScoreTask(playRunnable.shakeListener.fragment).execute();
				} else {
					ToastUtil.showToast(playRunnable.shakeListener.fragment.activity, "请先登录才能参与摇积分！");
					Intent intent = new Intent(playRunnable.shakeListener.fragment.activity, LoginActivity.class);
					playRunnable.shakeListener.fragment.startActivity(intent);
					playRunnable.shakeListener.fragment.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				}
		} 
	}
	
}
