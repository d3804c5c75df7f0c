/*
 * Appends the top voice recognition result to the body text field of CommentActivity_V1.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;

import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;

import java.util.ArrayList;

class ContentVoiceResultListener implements DialogRecognitionListener {
    final CommentActivity_V1 activity;

    ContentVoiceResultListener(CommentActivity_V1 activity) {
        this.activity = activity;
    }

    @Override
    public void onResults(Bundle results) {    
        // A null bundle or a missing result list leaves the text unchanged.
        ArrayList<String> rs = results != null ? results.getStringArrayList("results_recognition") : null;
        if (rs != null && rs.size() > 0) {
            String oContent = activity.contentEdit.getText().toString();
            // Only the first candidate is used; any others are ignored.
            oContent += rs.get(0);
            activity.contentEdit.setText(oContent);
            // The cursor moves past the appended text so typing continues at the end.
            activity.contentEdit.setSelection(activity.contentEdit.getText().length());
        }
    }
}
