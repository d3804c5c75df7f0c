// Stand-in for the Sina Weibo share SDK's handle (shortened name; made by com.sina.weibo.sdk.a_2). It plays a Weibo
// client that is installed and takes multi-part messages: a(activity, request) records the message in a_2.shared and
// answers the response handler given to a(intent, handler), as Weibo does on coming back: code 0 when the message has
// text or a picture, 2 (failed) when it is empty.
package com.sina.weibo.sdk.api;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.a_2;

public class g {

	/** The API level of the Weibo client played here: one that takes multi-part messages. */
	static final int LEVEL = 10351;

	j handler;

	/** Keeps the handler that the answers of later requests go to (the intent carries none here). */
	public boolean a(Intent intent, j handler) {
		this.handler = handler;
		return false;
	}

	/** Registers the app key with the client. */
	public boolean a() {
		return true;
	}

	/** Whether the client can share. */
	public boolean b() {
		return true;
	}

	/** The client's API level. */
	public int c() {
		return LEVEL;
	}

	public boolean a(Activity activity, o request) {
		w message = request.b;
		String text = message == null || message.a_3 == null ? null : message.a_3.g;
		return send(activity, text, message != null && message.c != null);
	}

	public boolean a(Activity activity, m request) {
		MediaObject object = request.b == null ? null : request.b.a_3;
		String text = object instanceof TextObject ? ((TextObject) object).g : object instanceof WebpageObject ? object.d + " " + object.a_3 : null;
		return send(activity, text, object instanceof WebpageObject);
	}

	boolean send(Activity activity, String text, boolean picture) {
		e response = new e();
		if ((text == null || text.isEmpty()) && !picture) {
			response.b = 2;
		} else {
			synchronized (a_2.shared) {
				a_2.shared.add((text == null ? "" : text) + (picture ? " + picture" : "") + " (Weibo)");
			}
		}
		if (handler != null)
			activity.runOnUiThread(() -> handler.a(response));
		return true;
	}
}
