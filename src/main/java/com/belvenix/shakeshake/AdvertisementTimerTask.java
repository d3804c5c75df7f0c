/*
 * When the activity's timer runs this task, it stops both of the activity's timers and hands off
 * to the home screen. The ToastUtil.useFrameActivity flag picks FrameActivity or HomePageActivity
 * as the target. Either way the "homePageInfoResponse" extra is carried over and the advertisement
 * activity is finished.
 */
package com.belvenix.shakeshake;

import android.content.Intent;

import com.belvenix.myfragment.FrameActivity;
import com.belvenix.util.ToastUtil;

import java.util.TimerTask;

public class AdvertisementTimerTask extends TimerTask {
	final AdvertisementActivity activity;
	
	public AdvertisementTimerTask(AdvertisementActivity activity){
		this.activity = activity;
	}

		@Override
		public void run() {
			// Both timers are cancelled before the hand-off so neither can fire again afterwards.
			activity.timer.cancel();
			activity.countdownTimer.cancel();
			if(ToastUtil.useFrameActivity){
				Intent intent = new Intent(activity, FrameActivity.class);
				// The serializable extra is copied straight from the activity's own launch intent;
				// if it was absent, null is forwarded.
				intent.putExtra("homePageInfoResponse", activity.getIntent().getSerializableExtra("homePageInfoResponse"));
				activity.startActivity(intent);
				activity.finish();
			}else{
				Intent intent = new Intent(activity, HomePageActivity.class);
				intent.putExtra("homePageInfoResponse", activity.getIntent().getSerializableExtra("homePageInfoResponse"));
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}
