package com.belvenix.shakeshake;

import android.os.Handler;

/**
 * The ad shake's shake callback: the tree sways, sensing stops and the phone vibrates; 2 s later ShakeSoundRunnable
 * plays the hand and the sound, and 2 s after that the hand fades out as its login check starts the draw.
 */
class AdShakeCallback implements ShakeListener {
	final AdvertisementShakeActivity activity;

	AdShakeCallback(AdvertisementShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShake() {
		activity.animatedView.startAnimation(activity.treeAnimation);
		// LiveShakeTask registers the sensor again when its result arrives; onResume does after the login screen.
		activity.shakeDetector.unregister();
		activity.shakeTimer.vibrate(new long[] { 500, 200, 500, 200 }, -1);
		Handler handler = new Handler();
		handler.postDelayed(new ShakeSoundRunnable(this), 2000);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				activity.animationView.startAnimation(activity.fadeOutAnimation);
			}
		}, 4000);
	}
}
