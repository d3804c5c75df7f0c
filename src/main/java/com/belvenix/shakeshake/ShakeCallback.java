/*
 * On a detected shake, plays the horizontal animation, unregisters the detector so further shakes
 * are ignored, vibrates, then schedules ShakeRunnable 2000 ms later.
 */
package com.belvenix.shakeshake;

import android.os.Handler;

class ShakeCallback implements ShakeListener
{
	final LiveShakeActivity activity;
	
	ShakeCallback(LiveShakeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onShake()
	{
		activity.shakeBgImage.startAnimation(activity.horizontalAnimation);
		activity.shakeDetector.unregister();
		activity.vibrate();
		
		new Handler().postDelayed(new ShakeRunnable(this), 2000);
	}

}
