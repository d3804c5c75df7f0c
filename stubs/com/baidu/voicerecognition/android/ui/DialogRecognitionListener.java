// Stand-in for Baidu's voice input SDK: the listener its dialog hands the recognition result to (see BaiduASRDigitalDialog).
package com.baidu.voicerecognition.android.ui;

import android.os.Bundle;

public interface DialogRecognitionListener {

    /** results holds the recognized texts, best first, as the string list "results_recognition". */
    void onResults(Bundle results);
}
