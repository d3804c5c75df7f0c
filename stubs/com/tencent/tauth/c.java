// Stand-in for the QQ open SDK's entry point (the shortened name util.QqShare calls): a(appId, context) makes the
// handle, a(activity, params, listener) shares a link to QZone. QQ is not on the phone stand-in, so a share is
// recorded as one line of text in {@link #shared} ("title url (QZone)"), which the phone stand-in shows and clears,
// and the listener is answered on the activity's main thread as QQ would on coming back: onComplete for a link with
// a title, onError when one of them is missing.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class c {

	/** What would have been shared to QZone, oldest first. */
	public static final List<String> shared = new ArrayList<>();

	public static c a(String appId, Context context) {
		return new c();
	}

	public void a(Activity activity, Bundle params, IUiListener listener) {
		String title = params.getString("title"), url = params.getString("targetUrl");
		if (title == null || title.isEmpty() || url == null || url.isEmpty()) {
			activity.runOnUiThread(() -> listener.onError(new UiError("title and targetUrl are required")));
			return;
		}
		synchronized (shared) {
			shared.add(title + " " + url + " (QZone)");
		}
		activity.runOnUiThread(() -> listener.onComplete(new JSONObject()));
	}
}
