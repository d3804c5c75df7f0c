/*
 * Plays the shake frame animation, and the sound if the preference allows it, 2 seconds after the
 * shake. It then schedules ScoreCheckRunnable another 2 seconds later.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.view.View;

import com.belvenix.util.AppPrefs;

class ShakeAnimationRunnable implements Runnable {
	final ShakeCallback2 shakeListener;

	ShakeAnimationRunnable(ShakeCallback2 shakeListener) {
		super();
		this.shakeListener = shakeListener;
	}

	@Override
	public void run() {
		// Stopping first makes start() replay from the first frame even if the animation is still
		// running.
		shakeListener.activity.frameAnimation.stop();
		shakeListener.activity.frameAnimView.setVisibility(View.VISIBLE);
		shakeListener.activity.frameAnimation.start();
		if (AppPrefs.getShakeVoice(shakeListener.activity)) {
			shakeListener.activity.soundPool.play(
					shakeListener.activity.soundId, 1, 1, 1, 0, 1);
		}
		Handler handler = new Handler();
		handler.postDelayed(new ScoreCheckRunnable(this), 2000);
	}
}
