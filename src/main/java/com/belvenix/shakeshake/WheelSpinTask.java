/*
 * Requests a draw result from the server. On "ok" it spins the wheel image to an angle that the
 * activity derives from the drawn result, and the activity's animationListener handles the end of
 * the rotation. On any other outcome the running flag is cleared here.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.WheelResultResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class WheelSpinTask extends AsyncTask<Object, Void, Void> {

	Dialog dialog;
	WheelResultResponse response;
	final NativeWheelActivity activity;

	WheelSpinTask(final NativeWheelActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Object... arg0) {
		String url = "http://service.example/plugin.php?id=cutv_plate:cutv_plate_v1&action=draw";
		String params = "ChannelFlag=" + AppPrefs.getCflag(activity) + "&uid="
				+ Integer.toString(AppPrefs.getLoginState(activity));
		String  result = HttpApi.postEncryptedQuery(url, params);

		HttpApi.fillObjectFromJson(response, result);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		dialog.dismiss();

		if (response != null && "ok".equals(response.status)) {
			// spinCount holds the degrees of the whole rotation and is the end angle of the
			// animation below.
			activity.spinCount = activity.randomAngle(response.data.draw);
			// Rotates from 0 to spinCount around the image centre. The decelerating interpolator
			// slows the turn over 5000 ms, and fillAfter keeps the final angle on screen.
			activity.rotateAnimation = new RotateAnimation(0,
					activity.spinCount, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			activity.rotateAnimation.setDuration(5000);
			activity.rotateAnimation.setFillAfter(true);
			activity.rotateAnimation.setInterpolator(new DecelerateInterpolator());
			activity.rotateAnimation.setAnimationListener(activity.animationListener);
			activity.wheelBgAnimation.start();
			activity.wheelImage.startAnimation(activity.rotateAnimation);
		} else {
			// Cleared here because no animation will run for this attempt.
			activity.running = false;
			if (response != null && "no".equals(response.status)) {
				ToastUtil.show(activity, response.message);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = LoadingDialogs.create(activity);
		dialog.show();
		response = new WheelResultResponse();
	}
}
