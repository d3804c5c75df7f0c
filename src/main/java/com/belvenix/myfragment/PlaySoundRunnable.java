/*
 * Second step of the shake sequence, run two seconds after the shake. It restarts the frame
 * animation from its first frame, plays the loaded shake sound if the voice preference is on, then
 * posts the login check two seconds later.
 */
package com.belvenix.myfragment;

import android.os.Handler;
import android.view.View;

import com.belvenix.util.AppPrefs;

class PlaySoundRunnable implements Runnable {

	final ShakeListener shakeListener;
	
	PlaySoundRunnable(ShakeListener shakeListener) {
		this.shakeListener = shakeListener;
	}
	
	@Override
	public void run() {
		shakeListener.fragment.frameAnim.stop();
		shakeListener.fragment.frameAnimView.setVisibility(View.VISIBLE);
		shakeListener.fragment.frameAnim.start();
		boolean voice = AppPrefs.getShakeVoice(shakeListener.fragment.activity);
		if (voice) {
			shakeListener.fragment.soundPool.play(shakeListener.fragment.soundId, 1, 1, 1, 0, 1);
		}
		Handler handler = new Handler();
		handler.postDelayed(new LoginCheckRunnable(this), 2000);
	}
	
}
