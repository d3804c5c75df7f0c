// Stand-in for Tencent's analytics service under its shortened name: a(Context) on resume,
// b(Context) on pause, a(Context, String, String) to start. The app reads nothing back.
package com.tencent.b;

import android.content.Context;

public class g {

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }

    public static boolean a(Context context, String appKey, String sdkVersion) {
        return true;
    }
}
