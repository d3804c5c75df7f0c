/*
 * Appends voice recognition output to the comment input. The first entry of the
 * "results_recognition" list is added after the current text and the cursor is moved to the end. A
 * null bundle or an empty list leaves the input unchanged.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;

import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;

import java.util.ArrayList;

class DetailRecognitionListener implements DialogRecognitionListener {
	final MyShowDetailActivity_V1 activity;

	DetailRecognitionListener(MyShowDetailActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	public void onResults(Bundle results) {
		ArrayList<String> rs = results != null ? results
				.getStringArrayList("results_recognition") : null;
		// Only the first candidate is used; any further results are ignored.
		if (rs != null && rs.size() > 0) {
			String input = activity.commentInput.getText().toString();
			activity.commentInput.setText(input + rs.get(0));
			activity.commentInput.setSelection(activity.commentInput.getText()
					.length());
		}
	}
}
