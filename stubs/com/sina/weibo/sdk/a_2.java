// Stand-in for the Sina Weibo share SDK's factory, under the shortened name util.WeiboShare calls: a(context, appKey)
// makes the share handle (api.g). Weibo is not on the phone stand-in: what the handle sends is recorded as one line of
// text in {@link #shared} ("text [+ picture] (Weibo)"), which the phone stand-in shows and clears.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.api.g;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

	/** What would have been posted to Weibo, oldest first. */
	public static final List<String> shared = new ArrayList<>();

	public static g a(Context context, String appKey) {
		return new g();
	}
}
