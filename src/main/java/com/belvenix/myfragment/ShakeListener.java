/*
 * First step after a detected shake. It starts the background animation, stops detection until
 * ScoreTask or onResume re-registers it, vibrates, and posts the sound step two seconds later.
 */
package com.belvenix.myfragment;

import android.os.Handler;

class ShakeListener implements com.belvenix.shakeshake.ShakeListener {

	final ShakeFragment fragment;
	
	ShakeListener(ShakeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onShake() {
		fragment.shakeBgView.startAnimation(fragment.shakeAnim);
		fragment.shaker.unregister(); //取消摇一摇监测器的注册
		fragment.vibrate();
		Handler handler = new Handler();
		handler.postDelayed(new PlaySoundRunnable(this), 2000);
	}
	
}
