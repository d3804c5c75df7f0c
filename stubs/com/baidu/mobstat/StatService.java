// Stand-in for Baidu's page analytics: the app reads nothing back, so the calls record nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
