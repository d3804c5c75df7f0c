// Stand-in for Tencent's push service: registration does nothing that the app reads back.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

    public static void registerPush(Context context) {
    }
}
