/*
 * Appends the first speech recognition result to the text already in the comment box, then moves
 * the cursor to the end. A null bundle or an empty result list leaves the box unchanged.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;

import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;

import java.util.ArrayList;

class VoiceRecognitionListener implements DialogRecognitionListener {
	final MyVideoDetailActivity activity;
	VoiceRecognitionListener(MyVideoDetailActivity a) {
		activity = a;
	}
	@Override
	public void onResults(Bundle results) {
		ArrayList<String> rs = results != null ? results.getStringArrayList("results_recognition") : null;
		if (rs != null && rs.size() > 0) {
			String content = activity.commentInput.getText().toString();
			activity.commentInput.setText(content + rs.get(0));
			activity.commentInput.setSelection(activity.commentInput.getText().length());//光标置于文字末尾
		}
	}
}
