// Stand-in for Baidu's voice input dialog (voicerecognition SDK): it shows "请说话" while it listens. The words the user
// says into the phone (the phone stand-in's "say TEXT" action, which calls hear) close it and go to the listener the app
// set, as the SDK's result list "results_recognition" holding that text. Back cancels it with no result. The SDK's online
// recognition service is not rebuilt: the keys in the parameters are kept, not checked.
package com.baidu.voicerecognition.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;

public class BaiduASRDigitalDialog extends Dialog {

    private static BaiduASRDigitalDialog listening;

    private final Bundle params;
    private DialogRecognitionListener listener;

    public BaiduASRDigitalDialog(Context context, Bundle params) {
        super(context);
        this.params = params != null ? params : new Bundle();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView prompt = new TextView(context);
        prompt.setText("请说话");
        prompt.setTextSize(18);
        prompt.setPadding(48, 48, 48, 48);
        setContentView(prompt);
    }

    /** The recognition parameters (keys, language, tones...), changeable until show(). */
    public Bundle getParams() {
        return params;
    }

    public void setDialogRecognitionListener(DialogRecognitionListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        listening = this;
    }

    @Override
    public void dismiss() {
        if (listening == this) listening = null;
        super.dismiss();
    }

    /** The user said words to the dialog that listens: it closes and hands them on. False when none listens. */
    public static boolean hear(String words) {
        BaiduASRDigitalDialog d = listening;
        if (d == null || !d.isShowing()) return false;
        d.dismiss();
        if (d.listener != null) {
            ArrayList<String> texts = new ArrayList<>();
            texts.add(words);
            Bundle results = new Bundle();
            results.putStringArrayList("results_recognition", texts);
            d.listener.onResults(results);
        }
        return true;
    }
}
