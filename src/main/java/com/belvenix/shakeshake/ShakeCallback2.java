/*
 * Handles a detected shake: plays the horizontal animation and vibrates. It unregisters the sensor
 * so no further shakes fire, then runs ShakeAnimationRunnable after 2 seconds.
 */
package com.belvenix.shakeshake;

import android.os.Handler;

class ShakeCallback2 implements ShakeListener {
	final ShakeActivity activity;

	ShakeCallback2(ShakeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onShake() {
		activity.shakeBgView.startAnimation(activity.horizontalAnim);
		activity.shakeSensor.unregister();
		activity.vibrate();
		Handler handler = new Handler();
		handler.postDelayed(new ShakeAnimationRunnable(this), 2000);
	}
}
