/*
 * Toggles the shake sound preference that ShakeAnimationRunnable reads, and shows the icon for the
 * new state.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.view.View.OnClickListener;

import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;

class VoiceToggleListener implements OnClickListener {
	final ShakeActivity activity;

	VoiceToggleListener(ShakeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean isVoice = AppPrefs.getShakeVoice(activity);
		// Sound now on means it is being turned off, so the closed icon is shown before the
		// flipped value is saved.
		if (isVoice) {
			activity.voiceView.setBackgroundResource(R.drawable.voice_close);
		} else {
			activity.voiceView.setBackgroundResource(R.drawable.voice_open);
		}
		AppPrefs.setShakeVoice(activity, !isVoice);
	}
}
