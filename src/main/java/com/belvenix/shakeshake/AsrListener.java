/*
 * Appends the best speech-recognition result to the end of the activity's comment input.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;

import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;

import java.util.ArrayList;

class AsrListener implements DialogRecognitionListener {

    final MyShowDetailActivity activity;

    AsrListener(MyShowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> rs = results != null ? results
                .getStringArrayList("results_recognition") : null;
        // Only the first candidate is used; a null bundle or an empty list leaves the input
        // unchanged.
        if (rs != null && rs.size() > 0) {
            final String s = activity.commentInput.getText()
                    .toString();
            activity.commentInput.setText(s + rs.get(0));
            // Moves the cursor to the end so further typing follows the appended text.
            activity.commentInput.setSelection(activity.commentInput
                    .getText().length());
        }
    }
}
