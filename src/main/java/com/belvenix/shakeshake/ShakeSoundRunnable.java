/*
 * Restarts the shake animation on the owner's activity and plays the shake sound if the voice
 * preference is on. Two seconds later it runs a LoginCheckRunnable.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.view.View;

import com.belvenix.util.AppPrefs;

class ShakeSoundRunnable implements Runnable {
	public void run() {
		owner.activity.shakeAnimation.stop();
		owner.activity.shakeView.setVisibility(View.VISIBLE);
		owner.activity.shakeAnimation.start();

		if (AppPrefs.getShakeVoice(owner.activity)) {
			owner.activity.soundPool.play(owner.activity.soundId, 1, 1, 1, 0, 1);
		}

		// new Handler() binds to the calling thread's looper, so run() must execute on a looper
		// thread such as the UI thread.
		new Handler().postDelayed(new LoginCheckRunnable(this), 2000);
	}

	final AdShakeCallback owner;

	ShakeSoundRunnable(AdShakeCallback listener) {
		owner = listener;
	}
}
