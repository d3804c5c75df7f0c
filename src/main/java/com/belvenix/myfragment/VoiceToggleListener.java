/*
 * Flips the stored shake-sound preference on each tap and swaps the icon to match the new state;
 * PlaySoundRunnable reads the same preference before playing.
 */
package com.belvenix.myfragment;

import android.view.View;

import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;

class VoiceToggleListener implements View.OnClickListener {

	final ShakeFragment fragment;
	
	VoiceToggleListener(ShakeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		boolean voice = AppPrefs.getShakeVoice(fragment.activity);
		if (voice) {
			fragment.voiceView.setBackgroundResource(R.drawable.voice_close);
		} else {
			fragment.voiceView.setBackgroundResource(R.drawable.voice_open);
		}
		AppPrefs.setShakeVoice(fragment.activity, !voice);
	}
	
}
