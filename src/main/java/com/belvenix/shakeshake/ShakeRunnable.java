/*
 * Second step of the shake sequence: restarts the frame animation, plays the shake sound if the
 * stored preference allows it, then schedules LoginCheckRunnable2 a further 2000 ms later.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.view.View;

import com.belvenix.util.AppPrefs;

class ShakeRunnable implements Runnable
{
	final ShakeCallback callback;

	ShakeRunnable(ShakeCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void run()
	{
		// Stopping first makes start replay the animation from its first frame.
		this.callback.activity.frameAnimation.stop();
		this.callback.activity.frameAnimImage.setVisibility(View.VISIBLE);
		this.callback.activity.frameAnimation.start();

		if (AppPrefs.getShakeVoice(this.callback.activity))
		{
			this.callback.activity.soundPool.play(this.callback.activity.soundId, 1, 1, 1, 0, 1f);
		}

		new Handler().postDelayed(new LoginCheckRunnable2(this), 2000);
	}
}
