package com.belvenix.shakeshake;

import android.os.Handler;
import android.os.Message;

class RecordHandler extends Handler {
    final RecordActivity activity;
    
    RecordHandler(RecordActivity activity) {
        this.activity=activity;
    }
    @Override
    public void handleMessage(Message msg) {
        // Message 1 is a one-second tick. It is rescheduled on tickHandler until the activity finishes, so while paused
        // the loop keeps running and only the time stops advancing.
        switch (msg.what) {
            case 1:
                if (!activity.paused) {
                    activity.incrementTime();
                    activity.updateTimeDisplay();
                }
                if (!activity.isFinishing()) {
                    activity.tickHandler.sendEmptyMessageDelayed(1, 1000);
                }
                break;
            default:
                break;
        }
    }
}
